/*
 * Applies a page column choice. The picked position indexes COLUMN_VALUES, the value is stored in
 * pageAppColumn and under KEY_PAGE_APP_COLUMN, and then Launcher.resetAction is broadcast. An
 * out-of-range position is ignored.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;

import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayRowsListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayRowsListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		if (index < activity.COLUMN_VALUES.length) {
			int columns = activity.COLUMN_VALUES[index];
			activity.pageAppColumn = columns;
			SystemUtils.setIntPref(this.activity, DisplaySettingsActivity.KEY_PAGE_APP_COLUMN, columns);
			Intent intent = new Intent(Launcher.resetAction);
			activity.sendBroadcast(intent);
		}
	}
}
