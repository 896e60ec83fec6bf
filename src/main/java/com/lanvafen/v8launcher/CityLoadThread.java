/*
 * Searches the city database for a name off the UI thread and stores the result in the activity's
 * allCities. It holds the activity's lock, so only one search writes allCities at a time.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.CityDatabase;

class CityLoadThread extends Thread {
	final CityListActivity activity;
	final String cityName;

	CityLoadThread(CityListActivity activity, String cityName) {
		this.activity = activity;
		this.cityName = cityName;

	}

	@Override
	public void run() {
		synchronized (this.activity.lock) {
			try {
				this.activity.allCities = CityDatabase.getInstance().searchCities(this.cityName);
			} catch (Exception e) {
				e.printStackTrace();
				// Code 7 is queued before 6, so the toast comes first and the refresh that follows
				// shows whatever allCities held before the failed search.
				this.activity.handler.sendEmptyMessage(7);
				this.activity.handler.sendEmptyMessage(6);
				return;
			}
			this.activity.handler.sendEmptyMessage(6);
		}
	}
}
