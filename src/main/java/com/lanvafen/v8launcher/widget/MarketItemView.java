/*
 * Launcher item whose click opens WebActivity and reports an ad click through AdClickHelper, but
 * only while its RateDialog reports it has not been rated. The constructor keeps the context so
 * that handleClick can start the activity.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.Intent;

import com.lanvafen.v8launcher.WebActivity;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.utils.AdClickHelper;

/**
 * 广告控件类
 *
 */
public class MarketItemView extends LauncherItemView {
	 protected static String TAG4 = MarketItemView.class.getSimpleName();
     private Context context3;
     private RateDialog rateDialog = new RateDialog();
	
	public MarketItemView(Context context, AppItem item) {
		super(context, item);
		context3 = context;
		initView(context);
	}
	
	/**
     * 初始化View
     */
    private void initView(Context context) {
    	
    }
    
    /**
     * 处理点击事件
     */
    @Override
    public void handleClick(int x, int y) {
    	if(!rateDialog.isRated()) {
    		context3.startActivity(new Intent(context3, WebActivity.class));
    		AdClickHelper.openAdClick("OSMARKET_CLICK");
    	}
    	
    }
}
