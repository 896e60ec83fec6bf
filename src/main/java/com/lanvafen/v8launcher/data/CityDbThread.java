/*
 * Runs CityDbUpdater.fetchCityDbUrl with the given context on its own thread.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

class CityDbThread extends Thread {

	final CityDbUpdater owner;
	final Context context;

	CityDbThread(CityDbUpdater owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		owner.fetchCityDbUrl(context);
	}
}
