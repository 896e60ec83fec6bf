/*
 * Runs LocationHelper.reverseGeocode on its own thread, keeping its blocking lookups off the
 * caller.
 */
package com.lanvafen.v8launcher.data;

class ReverseGeocodeThread extends Thread {

	final LocationHelper owner;

	ReverseGeocodeThread(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.reverseGeocode();
	}
}
