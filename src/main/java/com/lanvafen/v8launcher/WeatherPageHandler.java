/*
 * Handles the reply that WeatherPageView.requestUpdate asks WeatherManager to post with code 4. It
 * stops the refresh spin, reloads the stored weather for the same city and country and redraws the
 * page. If the reloaded record has no current temperature, the page shows 0 and a no-source
 * message instead. Other codes are ignored.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;

import com.lanvafen.v8launcher.data.WeatherManager;

import dev.os10.launcher.free.R;

class WeatherPageHandler extends Handler {
    final WeatherPageView weatherView;

    WeatherPageHandler(WeatherPageView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 4 is the code that requestUpdate passes along with this handler.
            case 4:
                this.weatherView.refreshIcon.clearAnimation();
                String preCity = this.weatherView.weather.city;
                String preCountry = this.weatherView.weather.country;
                this.weatherView.weather = WeatherManager.getInstance().getWeatherForCity(preCity, preCountry);
                if (this.weatherView.weather.tempC != null) {
                    this.weatherView.refreshViews();
                    this.weatherView.rootView.invalidate();
                    return;
                }
                // The names are written back because the next requestUpdate reads weather.city and
                // weather.country, so it asks again for the same place.
                this.weatherView.weather.city = preCity;
                this.weatherView.weather.country = preCountry;
                this.weatherView.todayTemp.setText("0");
                this.weatherView.todayTempScale.setText(R.string.weather_no_source);
                return;
            default:
                return;
        }
    }
}
