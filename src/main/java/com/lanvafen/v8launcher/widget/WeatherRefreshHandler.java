/*
 * Routes message code 4, which WeatherWidget passes to requestCurrentWeather, to the widget's
 * refreshWeather; all other codes are ignored.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

class WeatherRefreshHandler extends Handler {

	final WeatherWidget owner;

	WeatherRefreshHandler(WeatherWidget owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 天气数据已获取
		case 4: {
			owner.refreshWeather();
			break;
		}
		default:
			break;
		}
	}
}
