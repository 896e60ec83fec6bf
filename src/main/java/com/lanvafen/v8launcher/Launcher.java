package com.lanvafen.v8launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.lanvafen.v8launcher.data.AdLoader;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.NotificationAccessHelper;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.utils.UpgradeChecker;
import com.lanvafen.v8launcher.widget.WorkSpace;

import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.List;

public class Launcher extends Activity {
	public static String resetAction = "dev.os10.launcher.free.action.RESET_LAUNCHER";
	static String TAG = Launcher.class.getSimpleName();

	public WorkSpace workspace;
	Handler weatherHandler = new LauncherHandler(this);
	String currentCity;
	Dialog loadingDialog;

	private BroadcastReceiver resetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			weatherHandler.sendEmptyMessage(4);
		}
	};

	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				return;
			}
			String packageName = intent.getData().getSchemeSpecificPart();
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				List apps = AppLoader.getInstance().loadAppsOfPackage(context, packageName);
				for (int i = 0; i < apps.size(); i++) {
					AppLoader.getInstance().addApp((AppItem) apps.get(i));
					workspace.addShortcutToLastPage((AppItem) apps.get(i));
				}
				weatherHandler.sendEmptyMessage(3);
			} else {
				AppLoader.getInstance().removePackage(packageName);
				workspace.removePackage(packageName);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.launcher);
		workspace = (WorkSpace) findViewById(R.id.workspace);
		workspace.setStatusBarHeight(DisplayDimens.getWidgetSize());
		workspace.updateLayout();
		// the pages are laid out again once the workspace has its size
		workspace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				workspace.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				weatherHandler.sendEmptyMessage(3);
			}
		});

		// before the first start's theme work, whose reset broadcast may come before the rest of onCreate is done
		registerReceiver(resetReceiver, new IntentFilter(resetAction));
		if (SystemUtils.isFirstStart(this)) {
			loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, false);
			new Thread(new LauncherDismissTask(this)).start();
			SystemUtils.setFirstStart(this, false);
		}

		ArrayList items = AppLoader.getInstance().loadApps(this);
		ArrayList unplaced = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			if (item instanceof FolderInfo) {
				if (((FolderInfo) item).page == -1) {
					unplaced.add(item);
				} else {
					workspace.addFolderItem((FolderInfo) item);
				}
			} else if (((AppItem) item).page == -1 || ((AppItem) item).position == -1) {
				unplaced.add(item);
			} else {
				workspace.addShortcutItem((AppItem) item);
			}
		}
		for (int i = 0; i < unplaced.size(); i++) {
			if (unplaced.get(i) instanceof FolderInfo) {
				workspace.addFolderToLastPage((FolderInfo) unplaced.get(i));
			} else {
				workspace.addShortcutToLastPage((AppItem) unplaced.get(i));
			}
		}
		workspace.reloadLayout();

		StatCounter.getInstance().init(this, weatherHandler, 2);
		LocationHelper.getInstance().requestLocation(weatherHandler, 5);
		weatherHandler.sendEmptyMessageDelayed(7, 1000);
		weatherHandler.sendEmptyMessage(8);
		UpgradeChecker.getInstance().checkUpdateOncePerDay(this);
		AdLoader.getInstance().fetchFeedbackIfDue(false);
		NotificationAccessHelper.checkNotificationAccess(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		workspace.refreshWorkspace();
		workspace.onResume();
		workspace.updateBadges();
		Cursor sms = getContentResolver().query(Uri.parse("content://sms/inbox"), null, "read = 0", null, null);
		if (sms != null) {
			workspace.setMessageCount(sms.getCount());
			sms.close();
		}
		Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.TYPE + " = "
				+ CallLog.Calls.MISSED_TYPE + " and " + CallLog.Calls.NEW + " = 1", null, null);
		if (calls != null) {
			workspace.setPhoneCallCount(calls.getCount());
			calls.close();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		workspace.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resetReceiver);
		unregisterReceiver(packageReceiver);
		weatherHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		workspace.onBackPressed();
	}

	// clears the notification counts drawn on the icons
	void refreshIcons() {
		workspace.resetItemIcons();
	}

	// the detected city differs from the chosen one: offer to show its weather
	void onCityChanged(final String city) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.city_changed, city))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LocationHelper.getInstance().setCurrentLocation(Launcher.this, city,
								LocationHelper.getInstance().getSavedLocation(Launcher.this).country);
						currentCity = city;
						WeatherManager.getInstance().requestCurrentWeather(Launcher.this, weatherHandler, 6);
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	// redraws the weather icon for the current city
	void refreshLocation() {
		workspace.onScrollRight();
	}

	// a new theme is online: badge on the theme item
	void showThemeUpdate() {
		workspace.setItemTitle(1, AppItem.THEME_KEY);
	}
}
