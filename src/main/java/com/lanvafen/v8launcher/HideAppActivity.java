/*
 * Lets the user switch between all apps and hidden apps. Each tab copies its source, AppLoader's
 * full list or HiddenAppStore's hidden list, into visibleApps and posts MSG_REFRESH to
 * HideAppHandler, which backs the adapter's redraw. Check changes on rows go to
 * HideAppCheckListener. When broadcastPending is true at pause, the activity broadcasts
 * Launcher.resetAction.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.HiddenAppStore;
import com.facebook.ads.R;

import inside.android.sdk.ads.InsideAd;

import java.util.ArrayList;

public class HideAppActivity extends Activity implements View.OnClickListener {
	private final String tag = HideAppActivity.class.getSimpleName();
	/**
	 * True except inside updateSelectors, where it is false while the selector states change.
	 */
	boolean suppressListener = true;

	/**
	 * True while the Hidden tab is active.
	 */
	boolean showingHidden;
	/**
	 * Cleared on each resume; if it is true by the next pause, the reset broadcast is sent.
	 */
	boolean broadcastPending;
	LayoutInflater inflater;

	private ListView appList;
	private Button allButton;
	private Button hiddenButton;
	TextView emptyText;

	HideAppAdapter adapter;

	/**
	 * Shown list: emptied and refilled from the active tab's source on each switch. allApps is not
	 * filled by this class.
	 */
	ArrayList visibleApps = new ArrayList();
	ArrayList allApps = new ArrayList();

	private void initViews() {
		inflater = LayoutInflater.from(this);
		appList = (ListView) findViewById(R.color.primary_dark_material_dark);
		adapter = new HideAppAdapter(this);
		appList.setAdapter(adapter);
		appList.setDividerHeight(1);

		emptyText = (TextView) findViewById(dev.os10.launcher.free.R.id.empty_text);
		allButton = (Button) findViewById(dev.os10.launcher.free.R.id.selector_all);
		allButton.setOnClickListener(this);

		hiddenButton = (Button) findViewById(dev.os10.launcher.free.R.id.selector_hidden);
		hiddenButton.setOnClickListener(this);

		findViewById(R.color.material_grey_850).setOnClickListener(this);
		// Opens on the All tab's contents; the tab highlight is applied in onResume.
		loadVisibleApps();
	}

	private void showAll() {
		showingHidden = false;
		// Only the All tab hides the empty message here.
		emptyText.setVisibility(View.GONE);
		loadVisibleApps();
		updateSelectors();
	}

	private void showHidden() {
		showingHidden = true;
		loadHiddenApps();
		updateSelectors();
	}

	private void updateSelectors() {
		// The selector updates happen while the flag is false, and it is restored to true
		// afterward.
		suppressListener = false;
		if (showingHidden) {
			allButton.setSelected(false);
			hiddenButton.setSelected(true);
		} else {
			allButton.setSelected(true);
			hiddenButton.setSelected(false);
		}

		suppressListener = true;
	}

	private void loadVisibleApps() {
		visibleApps.clear();
		visibleApps.addAll(AppLoader.getInstance().getAllApps());
		// The redraw is posted to the handler instead of being done inline.
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	final void loadHiddenApps() {
		visibleApps.clear();
		visibleApps.addAll(HiddenAppStore.getInstance().getHiddenApps());
		// Logs the hidden app count read from the store.
		Log.e("click", "HiddenApps()=" + HiddenAppStore.getInstance().getHiddenApps().size());
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	CompoundButton.OnCheckedChangeListener checkedListener = new HideAppCheckListener(this);

	/**
	 * Posted by both loaders.
	 */
	private final int MSG_REFRESH = 1;
	private Handler handler = new HideAppHandler(this);

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.color.material_grey_850) {
			finish();
		} else if (id == dev.os10.launcher.free.R.id.selector_all) {
			showAll();
		} else if (id == dev.os10.launcher.free.R.id.selector_hidden) {
			showHidden();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dev.os10.launcher.free.R.layout.hide_app_layout);
		InsideAd.loadBannerAd(this,
				(LinearLayout) findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_light_default));
		Log.d("Activity", getClass().getName().toString());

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
		// The broadcast goes out from onPause, so it fires each time the screen leaves the front
		// while the flag is set.
		if (broadcastPending) {
			sendBroadcast(new Intent(Launcher.resetAction));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
		broadcastPending = false;
		// Applies the tab highlight on every resume, including the first after onCreate, then
		// redraws the current visibleApps.
		updateSelectors();
		adapter.notifyDataSetChanged();
	}
}
