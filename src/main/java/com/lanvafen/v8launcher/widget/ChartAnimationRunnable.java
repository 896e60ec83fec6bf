/*
 * Runs a chart reveal on a worker thread: it calls stepReveal over and over, pausing 3 ms after
 * each step until it returns false, then posts the chart's scale to refreshHandler.
 */
package com.lanvafen.v8launcher.widget;

/**
 * 控制图表动画
 *
 */
class ChartAnimationRunnable implements Runnable {
    final LineGraphicView chartView;
    
    ChartAnimationRunnable(LineGraphicView _chartView) {
        chartView = _chartView;
    }

    @Override
    public void run() {
        while(chartView.stepReveal()) {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        chartView.refreshHandler.sendEmptyMessage(chartView.scale);
    }
}
