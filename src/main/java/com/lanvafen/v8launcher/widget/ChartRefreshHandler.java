/*
 * Handles the message posted when a chart reveal ends; only when its what equals the chart's
 * current scale does it call addLabels for indices 0 through 4.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新图表时使用的Handler
 *
 */
class ChartRefreshHandler extends Handler {
    final LineGraphicView chartView;
    
    ChartRefreshHandler(LineGraphicView _chartView) {
        chartView = _chartView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == chartView.scale) {
            for(int i = 0; i < 5; i++) {
                chartView.addLabels(i);
            }
        }
    }
}
