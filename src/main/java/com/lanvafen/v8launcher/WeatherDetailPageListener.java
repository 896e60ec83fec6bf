/*
 * When the weather pager focuses a page, shows that page's city as the title, moves the indicator
 * and refreshes the page's view. An index at or past the end of cities is ignored.
 */
package com.lanvafen.v8launcher;

import android.util.Log;

import com.lanvafen.v8launcher.data.WeatherInfo;
import com.lanvafen.v8launcher.widget.OnPullListener;

class WeatherDetailPageListener implements OnPullListener {
    final WeatherDetailActivity activity;

    WeatherDetailPageListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullOffset(int pageIndex) {
        Log.i(this.activity.TAG, "focusPageIndex=" + pageIndex);
        if (this.activity.cities.size() > pageIndex) {
            String city = this.activity.cities.get(pageIndex).city;
            this.activity.titleView.setText(city);
            this.activity.updateIndicator(pageIndex);
            // cityViews must hold a view at the same index as each city.
            this.activity.cityViews.get(pageIndex).refresh();
        }
    }
}
