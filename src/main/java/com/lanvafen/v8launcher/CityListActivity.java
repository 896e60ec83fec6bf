/*
 * Shows a searchable list of cities. Edits in the search box go to a text watcher, and search()
 * starts a background CityLoadThread for the term. refreshList() then copies the loaded allCities
 * into visibleCities under a shared lock and tells the adapter to redraw. A handler, a click
 * listener for list items and the watcher are all built from this activity when it is constructed.
 * The SET_CURRENT_CITY intent extra is kept in setCurrentCity.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.ads.R;

import java.util.ArrayList;

public class CityListActivity extends Activity implements View.OnClickListener {
	private ListView cityList;
	private EditText searchBox;
	View clearButton;
	private CityListAdapter adapter;
	LayoutInflater inflater;

	ArrayList allCities;
	ArrayList visibleCities = new ArrayList();

	/**
	 * Read from the SET_CURRENT_CITY extra in onCreate; it stays false when the extra is absent.
	 */
	boolean setCurrentCity = false;
	/**
	 * Held by refreshList while it clears and refills visibleCities and notifies the adapter.
	 */
	Object lock = new Object();

	private final int minQueryLength = 6;
	private final int maxQueryLength = 7;

	private void initViews() {
		findViewById(R.color.material_grey_850).setOnClickListener(this);

		cityList = (ListView) findViewById(R.color.primary_dark_material_dark);
		adapter = new CityListAdapter(this);
		cityList.setAdapter(adapter);

		inflater = LayoutInflater.from(this);

		searchBox = (EditText) findViewById(R.color.material_grey_900);
		// textWatcher is a field initializer, so it already exists when onCreate reaches this
		// call.
		searchBox.addTextChangedListener(textWatcher);

		clearButton = findViewById(dev.os10.launcher.free.R.id.clear_btn);
		clearButton.setOnClickListener(this);
	}

	Handler handler = new CityListHandler(this);

	final void search(String term) {
		// Each call starts its own thread; earlier search threads keep running.
		new CityLoadThread(this, term).start();
	}

	final void refreshList() {
		synchronized (lock) {
			visibleCities.clear();
			// A null allCities leaves the visible list empty instead of failing.
			if (allCities != null) {
				visibleCities.addAll(allCities);
			}
			adapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener clickListener = new CityItemClickListener(this);

	TextWatcher textWatcher = new CitySearchWatcher(this);

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.color.material_grey_850) {
			finish();
		} else if (id == dev.os10.launcher.free.R.id.clear_btn) {
			// Setting empty text fires the registered text watcher just as a user edit would.
			searchBox.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("Activity", getClass().getName().toString());
		setContentView(dev.os10.launcher.free.R.layout.city_list_layout);

		setCurrentCity = getIntent().getBooleanExtra("SET_CURRENT_CITY", false);

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
}
