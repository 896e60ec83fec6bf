/*
 * Shows weather for saved cities, one page per city, with a row of dots marking the selected page.
 * onResume rebuilds everything from WeatherManager on each return to the screen. It moves the city
 * matching the current location to the front and asks pages without a temperature to update. A
 * page-change listener built with this activity can call updateIndicator. The settings button
 * opens SettingWeatherActivity.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.LocationInfo;
import com.lanvafen.v8launcher.data.WeatherInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.widget.PageContainerX;

import dev.os10.launcher.free.R;

import java.util.ArrayList;

public class WeatherDetailActivity extends Activity implements View.OnClickListener {
	String TAG = "WeatherDetailActivity";

	ArrayList<WeatherInfo> cities = new ArrayList<WeatherInfo>();
	ArrayList<WeatherPageView> cityViews = new ArrayList<WeatherPageView>();

	private PageContainerX pager;
	TextView titleView;
	private ImageView settingsButton;
	private LinearLayout indicatorLayout;

	private LocationInfo currentCity;

	/**
	 * Rebuilds every dot on each call: one 10dp dot with 3dp margins per city, the selected
	 * drawable at selectedIndex and the plain one elsewhere. An index outside 0 to size-1
	 * highlights no dot.
	 */
	final void updateIndicator(int selectedIndex) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < cities.size(); i++) {
			ImageView view = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayDimens.dpToPx(this, 10.0F), DisplayDimens.dpToPx(this, 10.0F));
			int margin = DisplayDimens.dpToPx(this, 3.0F);
			lp.setMargins(margin, margin, margin, margin);
			lp.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(lp);
			if (i == selectedIndex) {
				view.setImageResource(R.drawable.weather_indicator_selected);
			} else {
				view.setImageResource(R.drawable.weather_indicator_no);
			}
			indicatorLayout.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.facebook.ads.R.color.material_blue_grey_950) {
			startActivity(new Intent(WeatherDetailActivity.this, SettingWeatherActivity.class));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather_detail);
		titleView = (TextView) findViewById(com.facebook.ads.R.color.material_blue_grey_800);
		settingsButton = (ImageView) findViewById(com.facebook.ads.R.color.material_blue_grey_950);
		settingsButton.setOnClickListener(this);

		indicatorLayout = (LinearLayout) findViewById(com.facebook.ads.R.color.material_blue_grey_900);

		pager = (PageContainerX) findViewById(com.facebook.ads.R.color.material_deep_teal_200);
		// The listener gets the activity, so it can reach updateIndicator when the page changes.
		pager.setOnPageChangeListener(new WeatherDetailPageListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages and the city list are cleared before rebuilding, so cities added or removed in
		// settings appear when the user comes back.
		pager.removeAllPages();
		cities.clear();
		cities.addAll(WeatherManager.getInstance().getAllCityWeather());
		// The placeholder page is never added to cities, so with no cities the pager shows one
		// page and the indicator draws no dots.
		if (cities.size() < 1) {
			// No city yet: show a placeholder page
			WeatherInfo unknowWeatherInfo = new WeatherInfo();
			unknowWeatherInfo.city = "Unknown";
			unknowWeatherInfo.country = "Unknown";
			WeatherPageView pageView = new WeatherPageView(this, unknowWeatherInfo);
			pager.addPage(pageView.getRootView());
		}
		cityViews.clear();
		currentCity = LocationHelper.getInstance().getCurrentLocation(this);
		// The reordering is skipped when the location is unknown.
		if (currentCity != null && !currentCity.city.equals("Unknown") && !currentCity.country.equals("Unknown")) {
			// Move the city of the current location to the front
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).city.equals(currentCity.city) && cities.get(i).country.equals(currentCity.country)) {
					WeatherInfo weatherInfo = cities.remove(i);
					cities.add(0, weatherInfo);
				}
			}
		}
		for (int i = 0; i < cities.size(); i++) {
			WeatherPageView pageView = new WeatherPageView(this, cities.get(i));
			cityViews.add(pageView);
			pager.addPage(pageView.getRootView());
			// A null tempC means no weather data yet, so only those pages request an update.
			if (cities.get(i).tempC == null) {
				pageView.requestUpdate();
			}
		}
		pager.relayoutPages();
		// The indicator is reset to the first dot after every rebuild.
		updateIndicator(0);
	}
}
