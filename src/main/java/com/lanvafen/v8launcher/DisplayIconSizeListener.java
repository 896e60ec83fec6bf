/*
 * Applies a page row choice. The picked position indexes PAGE_APP_ROW_VALUES, the value is stored
 * in pageAppRow and under KEY_PAGE_APP_ROW, and then Launcher.resetAction is broadcast. An
 * out-of-range position is ignored.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;

import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayIconSizeListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayIconSizeListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		if (index < activity.PAGE_APP_ROW_VALUES.length) {
			int rows = activity.PAGE_APP_ROW_VALUES[index];
			activity.pageAppRow = rows;
			SystemUtils.setIntPref(this.activity, DisplaySettingsActivity.KEY_PAGE_APP_ROW, rows);
			Intent intent = new Intent(Launcher.resetAction);
			activity.sendBroadcast(intent);
		}
	}
}
