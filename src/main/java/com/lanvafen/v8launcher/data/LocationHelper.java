/*
 * Finds the device's city and country, stores them in preferences, and notifies a caller's Handler
 * once. requestLocation records the handler and message code and starts a ReverseGeocodeThread.
 * That thread's reverseGeocode takes the last-known fix, asks the geocode server for an address,
 * and falls back to requestLocationByIp when there is no fix, no response, or no city or country.
 * callbackHandler is shared by the caller and the worker thread and guarded by the instance lock.
 * It is cleared after its first message, so each request notifies at most once. Detected location
 * (location_* keys) and the user-set current location (current_* keys) are separate preference
 * sets.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {

	private String tag = LocationHelper.class.getSimpleName();

	private static LocationHelper instance;
	/**
	 * Reused by getSavedLocation and refilled on each call, so a held reference sees later
	 * refreshes.
	 */
	private LocationInfo savedLocation;
	private LocationInfo currentLocation;

	/**
	 * Set by requestLocation and consumed, then nulled, by whichever lookup succeeds first.
	 */
	private Handler callbackHandler;
	private int callbackWhat;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}

		return instance;
	}

	private void startReverseGeocode() {
		new ReverseGeocodeThread(this).start();
	}

	/**
	 * Blocking; call only from the worker thread. City and country are written only when error is
	 * 0 and both keys are present. A missing key throws JSONException, which is caught below.
	 */
	private void requestLocationByIp() {
		String json = HttpHelper.httpGet(ServerUrls.getLocationUrl());

		Log.e("Location", "doGetLocationWithHttp!!!" + json);
		if (json != null) {
			try {
				JSONObject result = new JSONObject(json);

				if (result != null) {
					if (result.has("error")
							&& result.getInt("error") == 0) {
						JSONObject data = result.getJSONObject("data");
						if (data != null) {
							String city = null;
							String country = null;
							
							country = data.getString("country");
							if (country != null) {
								city = data.getString("city");
								if (city != null) {
									LaucherApplication app = LaucherApplication
											.getInstance();
									SystemUtils.setStringPref(app,
											"location_city",
											city);
									SystemUtils.setStringPref(app,
											"location_country",
											country);
									
									// If country_code is missing, this throws after city and
									// country are already saved, so the handler is not notified.
									String short_name = data.getString("country_code");
									if (!TextUtils.isEmpty(short_name)) {
										SystemUtils.setStringPref(app,
												"key_location_country_short_name",
												short_name);
									}
									
									// Locks the same monitor as the synchronized requestLocation,
									// so setting and consuming the handler cannot interleave.
									synchronized (this) {
									if (callbackHandler != null) {
										callbackHandler
												.sendEmptyMessage(callbackWhat);
										callbackHandler = null;
									}
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets last known location for all providers
	 */
	public RawLocation queryLastKnownLocation(Context context) {

		// provider stays null unless some enabled provider has a fix, which is how reverseGeocode
		// detects "no location".
		RawLocation location = new RawLocation(this);
		// Remains 0 unless GPS had a fix, so any network or passive fix then wins.
		long lastLocationTime = 0;

		// Assigns the shared locationManager and geocoder fields as a side effect.
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location loc = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc != null) {
				lastLocationTime = loc.getTime();
				location.latitude = loc.getLatitude();
				location.longitude = loc.getLongitude();
				location.provider = LocationManager.GPS_PROVIDER;
			}
		} 

		// network and passive fixes are each compared against the gps fix time only
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Location loc = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (loc != null && lastLocationTime < loc.getTime()) {
				location.latitude = loc.getLatitude();
				location.longitude = loc.getLongitude();
				location.provider = LocationManager.NETWORK_PROVIDER;
			}
		} 

		// Example: GPS at 100, network at 200, passive at 150. Network replaces GPS, then passive
		// replaces network because 150 > 100, so the passive fix is returned.
		if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
			Location loc = locationManager
					.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

			if (loc != null && lastLocationTime < loc.getTime()) {
				location.latitude = loc.getLatitude();
				location.longitude = loc.getLongitude();
				location.provider = LocationManager.PASSIVE_PROVIDER;
			}
		} 
		
		return location;
	}
	
	LocationManager locationManager;
	Geocoder geocoder;
	
	/**
	 * Runs on ReverseGeocodeThread, because it makes blocking HTTP calls and may then make a
	 * second, IP-based one.
	 */
	final void reverseGeocode() {
	
		String city = null, country = null;
		LaucherApplication app = LaucherApplication.getInstance();
		String url = ServerUrls.getGeocodeUrl();
		
		
		RawLocation loc = queryLastKnownLocation(app);
		Log.e("Location", "google location aix!!!" + loc.latitude + "||" + loc.longitude + "||" + loc.provider);
		
			if (loc.provider != null) {
				// Example: base + "?latlng=37.4,-122.1&language=en".
				url = url + "?latlng=" + loc.latitude + "," + loc.longitude + "&language=en";

				Log.e("Location", "google location result url!!!" + url);
				String json = HttpHelper.httpGet(url);
				
				if (json == null) {
					Log.e("Location", "google location null error!!!");
					requestLocationByIp();
				} else {
					try {
						JSONObject result = new JSONObject(json);

						JSONArray results = result.getJSONArray("results");
						// An empty results array throws here. The exception is caught below, city
						// and country stay null, and the IP fallback runs.
						JSONObject firstResult = results.getJSONObject(0);
						JSONArray address_components = firstResult.getJSONArray("address_components");
						
						String short_name = null;
						for (int i = 0; i < address_components.length(); i++) {
							JSONObject address_component = address_components.getJSONObject(i);
							
							// types is the JSON array read as text, so these are substring checks:
							// ["locality","political"] matches the city branch. A later match
							// overwrites an earlier one.
							String types = address_component.getString("types");
							
							if (types.contains("locality") && types.contains("political")) {
								city = address_component.getString("long_name");
								SystemUtils.setStringPref(app,
										"location_city", city);
							} else if (types.contains("country") && types.contains("political")){
								country = address_component.getString("long_name");
								short_name = address_component.getString("short_name");
								SystemUtils.setStringPref(app,
										"location_country", country);
								
								SystemUtils.setStringPref(app,
										"key_location_country_short_name", short_name);
							}
						}
						
						Log.e("Location", "google location!!!" + city + "||" + country);
						
						// The handler is notified even when city or country was not found. The IP
						// fallback that follows then finds the handler already cleared.
						synchronized (this) {
						if (callbackHandler != null) {
							callbackHandler
									.sendEmptyMessage(callbackWhat);
							callbackHandler = null;
						}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("Location", "google location json error!!!");
					}
					
					// Refreshes the cached savedLocation from the preferences just written.
					getSavedLocation(app);
					// Also reached after a JSON error, since both stay null in that case.
					if (city == null || country == null) {
						requestLocationByIp();
					}
				}
				
			} else {
				Log.e("Location", "google location error!!!");
				requestLocationByIp();
			}
	}

	/**
	 * Reads the current_* preferences, defaulting to "Unknown", into the reused currentLocation
	 * object.
	 */
	public LocationInfo getCurrentLocation(Context context) {
		if (currentLocation == null) {
			currentLocation = new LocationInfo();
		}
		
		currentLocation.city = SystemUtils.getStringPref(context, "current_city", "Unknown");
		currentLocation.country = SystemUtils.getStringPref(context, "current_country", "Unknown");
		return currentLocation;
	}
	
	
	public void setCurrentLocation(Context context, String city, String country) {
		if (currentLocation == null) {
			currentLocation = new LocationInfo();
		}
		
		// A null argument leaves both the field and its preference unchanged.
		if (city != null) {
			currentLocation.city = new String(city);
			SystemUtils.setStringPref(context, "current_city", city);
		}
		if (country != null) {
			currentLocation.country = new String(country);
			SystemUtils.setStringPref(context, "current_country", country);
		}
		
		//apply temperature with some logic
		if (SystemUtils.getBooleanPref(context, "first_location_for_unit", true)) {
			// The flag is cleared below whatever the country, so this check runs only on the first
			// call. Only an exact "United States" sets temperature_unit to 0.
			if (currentLocation.country.equals("United States")) {
				SystemUtils.setIntPref(context, "temperature_unit", 0);
			}
			
			SystemUtils.setBooleanPref(context, "first_location_for_unit", false);
		}
	}
	
	/**
	 * A second call before the first finishes replaces the handler, so only the latest caller is
	 * notified. It also starts another lookup thread.
	 */
	public synchronized void requestLocation(Handler dialogHandler, int msgWhat) {
		callbackHandler = dialogHandler;
		callbackWhat = msgWhat;
		startReverseGeocode();
	}
	
	
	/**
	 * Reads the location_* preferences written by the lookups, defaulting to "Unknown".
	 */
	public LocationInfo getSavedLocation(Context context) {
		if (savedLocation == null) {
			savedLocation = new LocationInfo();
		}
		
		savedLocation.city = SystemUtils.getStringPref(context,
				"location_city", "Unknown");
		savedLocation.country = SystemUtils.getStringPref(context,
				"location_country", "Unknown");
		
		return savedLocation;
	}
}
