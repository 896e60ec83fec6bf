/*
 * Drives a Touch3DLayer's show and hide sequence through messages: code 1 fades the background in
 * and then shows the menu, and code 20 tears the layer down.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TouchLayerHandler extends Handler {
	final Touch3DLayer layer;

	TouchLayerHandler(Touch3DLayer layer) {
		this.layer = layer;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1) {
			// Fade the background in step by step, then show the menu
			if(layer.selectedIndex < 255) {
				layer.getBackground().setAlpha(layer.selectedIndex);
				layer.selectedIndex = layer.selectedIndex + 10;
				layer.handler.sendEmptyMessageDelayed(1, 5);
			} else {
				layer.getBackground().setAlpha(255);
				layer.showMenu();
			}
		} else if(msg.what == 20) {
			layer.setVisibility(View.GONE);
			layer.getBackground().setAlpha(0);
			// Resetting to 0 makes the next fade-in start from transparent.
			layer.selectedIndex = 0;
			if(layer.menuLayout != null) layer.menuLayout.clearAnimation();
			layer.removeAllViews();
		}
	}
}
