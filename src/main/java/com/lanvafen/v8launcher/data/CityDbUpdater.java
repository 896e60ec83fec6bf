/*
 * Asks the server for location-file info and stores the returned city_db_url string in preferences
 * under cityDbUrlKey. updateCityDb starts a CityDbThread, which calls back into fetchCityDbUrl, so
 * the blocking HTTP request runs off the caller's thread.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CityDbUpdater {

	private static CityDbUpdater instance;

	private String tag = CityDbUpdater.class.getSimpleName();

	public static String cityDbUrlKey = "city_db_url";
	
	public static CityDbUpdater getInstance() {
		if (instance == null) {
			instance = new CityDbUpdater();
		}

		return instance;
	}

	
	/**
	 * Saves only when the response has error equal to 0. A null body skips everything, and a
	 * missing key or malformed JSON throws JSONException, which is printed and leaves the
	 * preference unchanged.
	 */
	final void fetchCityDbUrl(Context context) {
				String json = HttpHelper.httpGet(ServerUrls.getLocationFilesUrl());

				if (json != null) {
					try {
						JSONObject result = new JSONObject(json);

						if (result != null) {
							if (result.has("error")
									&& result.getInt("error") == 0) {
								JSONObject data = result.getJSONObject("data");
								if (data != null) {
									String url = null;
									
									url = data.getString("city_db_url");
								
									if (url != null) {
										SystemUtils.setStringPref(context, cityDbUrlKey, url);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	}
	
	public void updateCityDb(Context context) {
		Thread t = new CityDbThread(this, context);
		t.start();
	}
}
