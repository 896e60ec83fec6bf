/*
 * Dispatches launcher messages on the launcher's handler thread. They cover workspace refreshes,
 * badge counts, a restart, location matching, the one-time touch guide and the theme update
 * prompt. Case 4 marks the application ready and recreates the activity.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvafen.v8launcher.data.CounterReport;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.LocationInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.SystemUtils;

class LauncherHandler extends Handler {
	final Launcher activity;

	LauncherHandler(Launcher launcher) {
		this.activity = launcher;

	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// answers of background work that come after a recreate belong to the new launcher, not to this one
		if (this.activity.isDestroyed())
			return;
		switch (message.what) {
		case 1:
			this.activity.refreshIcons();
			return;
		case 2:
			// message.obj must be a CounterReport; its total and key are passed to the workspace
			// title update.
			CounterReport report = (CounterReport) message.obj;
			Log.e(this.activity.TAG, "MSG_NOTIFICATION_UPDATE  pkg=" + report.key + ", count=" + report.total);
			this.activity.workspace.setItemTitle(report.total, report.key);
			return;
		case 3:
			this.activity.workspace.refreshPages();
			return;
		case 4:
			LaucherApplication.getInstance().setReady(true);
			this.activity.recreate();
			return;

		case 5:
			// Both locations are read field by field below, so these lookups must return objects,
			// although their fields may be null.
			LocationInfo currentLocation = LocationHelper.getInstance().getCurrentLocation(this.activity);
			LocationInfo savedLocation = LocationHelper.getInstance().getSavedLocation(this.activity);
			Log.e("Location", "Launcher Current city=" + currentLocation.city + "||country=" + currentLocation.country);
			Log.e("Location", "Launcher location city=" + savedLocation.city + "||country=" + savedLocation.country);
			// With no current city but a complete saved one, the saved city becomes current.
			// Example: current null and saved Paris/FR sets current to Paris/FR, and the checks
			// below then find the two equal and do nothing more.
			if ((currentLocation.city == null) && (savedLocation.city != null) && (savedLocation.country != null)) {
				LocationHelper.getInstance().setCurrentLocation(this.activity, savedLocation.city, savedLocation.country);
				currentLocation.city = new String(savedLocation.city);
				currentLocation.country = new String(savedLocation.country);
			}
			if (currentLocation.city != null)
				this.activity.currentCity = new String(currentLocation.city);
			WeatherManager.getInstance().requestCurrentWeather(this.activity, this.activity.weatherHandler, 6);
			// A known current city that differs from the saved one, such as current Lyon with
			// saved Paris, calls onCityChanged with the saved city.
			if ((currentLocation.city != null) && (!currentLocation.city.equals("Unknown")) && (savedLocation.city != null)
					&& (!currentLocation.city.equals(savedLocation.city))) {
				this.activity.onCityChanged(savedLocation.city);
			} else if ((currentLocation.city != null) && (currentLocation.city.equals("Unknown")) && (savedLocation.city != null)
					&& (!currentLocation.city.equals(savedLocation.city))) {
				// When the current city is the placeholder Unknown and a saved city exists, the
				// saved city becomes current and a new location request is queued on
				// weatherHandler with code 5.
				LocationHelper.getInstance().setCurrentLocation(this.activity, savedLocation.city, savedLocation.country);
				LocationHelper.getInstance().requestLocation(this.activity.weatherHandler, 5);
			}

			this.activity.refreshLocation();
			return;
		case 6:
			this.activity.workspace.onScrollRight();
			return;

		case 7:
			// The GuideTouch preference makes the guide open only once; it is set right after the
			// guide activity is started.
			if (!SystemUtils.getBooleanPref(this.activity, "GuideTouch", false)) {
				this.activity.startActivity(new Intent(this.activity, GuideTouchActivity.class));
				SystemUtils.setBooleanPref(this.activity, "GuideTouch", true);
			}
			return;
		case 8:
			if (ThemeActivity.checkHasNewTheme())
				this.activity.showThemeUpdate();
			return;

		}
	}
}
