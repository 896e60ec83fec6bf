/*
 * City and country pair filled from preferences by LocationHelper.
 */
package com.lanvafen.v8launcher.data;

public class LocationInfo {
	public String city;
	public String country;
}
