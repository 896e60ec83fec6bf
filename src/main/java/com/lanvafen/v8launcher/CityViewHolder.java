/*
 * Holds one city row's title view and the city shown in it, which the click listener reads back.
 */
package com.lanvafen.v8launcher;

import android.widget.TextView;

import com.lanvafen.v8launcher.data.LocationInfo;

class CityViewHolder {
	public LocationInfo city;
	public TextView titleView;
	final CityListActivity activity;

	CityViewHolder(CityListActivity activity) {
		this.activity = activity;
	}
}
