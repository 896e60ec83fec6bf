/*
 * A tap on the main weather area asks its WeatherPageView to request fresh weather, the same as
 * the refresh icon does.
 */
package com.lanvafen.v8launcher;

import android.view.View;

class WeatherMainClickListener implements View.OnClickListener {
    final WeatherPageView weatherView;

    WeatherMainClickListener(WeatherPageView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void onClick(View v) {
        this.weatherView.requestUpdate();
    }
}
