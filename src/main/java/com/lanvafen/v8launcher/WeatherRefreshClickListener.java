/*
 * A tap on the refresh icon asks its WeatherPageView to request fresh weather, which also starts
 * the icon spinning.
 */
package com.lanvafen.v8launcher;

import android.view.View;

class WeatherRefreshClickListener implements View.OnClickListener {
    final WeatherPageView weatherView;

    WeatherRefreshClickListener(WeatherPageView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void onClick(View v) {
        this.weatherView.requestUpdate();
    }
}
