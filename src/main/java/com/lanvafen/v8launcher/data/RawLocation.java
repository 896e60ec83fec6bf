/*
 * Latitude, longitude and provider picked by LocationHelper.queryLastKnownLocation. provider stays
 * null when no fix was found.
 */
package com.lanvafen.v8launcher.data;

class RawLocation {

	double latitude;
	double longitude;
	final LocationHelper owner;
	String provider;

	RawLocation(LocationHelper owner) {
		this.owner = owner;
		this.provider = null;
	}
}
