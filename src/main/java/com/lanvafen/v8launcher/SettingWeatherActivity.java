package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.v8launcher.data.CityDatabase;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.WeatherInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

import java.util.ArrayList;

public class SettingWeatherActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView currentCityText;
	private LinearLayout cityLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_weather_layout);
		findViewById(R.id.setting_weather_back).setOnClickListener(this);
		findViewById(R.id.setting_weather_add).setOnClickListener(this);
		currentCityText = (TextView) findViewById(R.id.setting_weather_current);
		currentCityText.setOnClickListener(this);
		cityLayout = (LinearLayout) findViewById(R.id.setting_weather_cities);
		RadioGroup unitGroup = (RadioGroup) findViewById(R.id.setting_weather_unit);
		unitGroup.check(SystemUtils.getIntPref(this, "temperature_unit", 1) == 0 ? R.id.setting_weather_fahrenheit : R.id.setting_weather_celsius);
		unitGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentCityText.setText(LocationHelper.getInstance().getCurrentLocation(this).city);
		cityLayout.removeAllViews();
		ArrayList cities = WeatherManager.getInstance().getAllCityWeather();
		for (int i = 0; i < cities.size(); i++) {
			WeatherInfo weather = (WeatherInfo) cities.get(i);
			View row = getLayoutInflater().inflate(R.layout.setting_weather_item, cityLayout, false);
			((TextView) row.findViewById(R.id.setting_weather_city)).setText(weather.city + ", " + weather.country);
			View deleteButton = row.findViewById(R.id.setting_weather_delete);
			deleteButton.setTag(weather);
			deleteButton.setOnClickListener(this);
			cityLayout.addView(row);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SystemUtils.setIntPref(this, "temperature_unit", checkedId == R.id.setting_weather_fahrenheit ? 0 : 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_weather_back) {
			finish();
		} else if (id == R.id.setting_weather_delete) {
			WeatherInfo weather = (WeatherInfo) v.getTag();
			WeatherManager.getInstance().removeCity(weather.city, weather.country);
			cityLayout.removeView((View) v.getParent());
		} else if (CityDatabase.getInstance().isDatabaseReady()) {
			Intent intent = new Intent(this, CityListActivity.class);
			intent.putExtra("SET_CURRENT_CITY", id == R.id.setting_weather_current);
			startActivity(intent);
		} else {
			Toast.makeText(this, "Please Waiting for Download City infomation……try again later", Toast.LENGTH_SHORT).show();
		}
	}
}
