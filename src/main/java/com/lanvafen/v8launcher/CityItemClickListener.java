/*
 * Handles a tap on a city row. It reads the city from the row's tag and adds it to the weather
 * city list; in setCurrentCity mode it also makes that city the current location. It then closes
 * the city list screen.
 */
package com.lanvafen.v8launcher;

import android.view.View;

import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.WeatherManager;

class CityItemClickListener implements View.OnClickListener {
	final CityListActivity activity;

	CityItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CityViewHolder holder = (CityViewHolder) view.getTag();
		// A row without a holder tag is ignored, and the screen stays open.
		if (holder != null) {
			if (this.activity.setCurrentCity) {
				LocationHelper.getInstance().setCurrentLocation(this.activity, holder.city.city, holder.city.country);
				WeatherManager.getInstance().addCity(holder.city.city, holder.city.country);

			} else {
				WeatherManager.getInstance().addCity(holder.city.city, holder.city.country);
			}
			this.activity.finish();
		}
	}
}
