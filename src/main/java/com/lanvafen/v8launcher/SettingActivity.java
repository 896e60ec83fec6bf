package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lanvafen.v8launcher.data.ShareUtils;
import com.lanvafen.v8launcher.utils.UpgradeCallback;
import com.lanvafen.v8launcher.utils.UpgradeChecker;

import dev.os10.launcher.free.R;

public class SettingActivity extends Activity implements View.OnClickListener, UpgradeCallback {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		Log.d("Activity", getClass().getName().toString());
		int[] rowIds = { R.id.setting_display, R.id.setting_hide_app, R.id.setting_feedback,
				R.id.setting_wallpaper, R.id.setting_share, R.id.setting_upgrade };
		for (int id : rowIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_display) {
			startActivity(new Intent(this, DisplaySettingsActivity.class));
		} else if (id == R.id.setting_hide_app) {
			startActivity(new Intent(this, HideAppActivity.class));
		} else if (id == R.id.setting_feedback) {
			startActivity(new Intent(this, FeedBackActivity.class));
		} else if (id == R.id.setting_wallpaper) {
			startActivity(new Intent(this, WallpaperActivity.class));
		} else if (id == R.id.setting_share) {
			ShareUtils.shareWithChooser(this, getString(R.string.setting_share), null, ShareUtils.shareText);
		} else if (id == R.id.setting_upgrade) {
			UpgradeChecker.getInstance().checkUpgrade(this, this);
		}
	}

	// called on the checking thread when no newer version is offered
	public void onResult(final int result) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SettingActivity.this, result == UpgradeChecker.STATUS_LATEST
						? R.string.upgrade_latest : R.string.upgrade_failed, Toast.LENGTH_SHORT).show();
			}
		});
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
