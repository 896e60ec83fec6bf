/*
 * Applies a dock column choice. The picked position indexes COLUMN_VALUES, the value is stored in
 * dockAppColumn and under KEY_DOCK_APP_COLUMN, and then Launcher.resetAction is broadcast. An
 * out-of-range position changes nothing and sends no broadcast.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;

import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayColumnsListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayColumnsListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		if (index < activity.COLUMN_VALUES.length) {
			int columns = activity.COLUMN_VALUES[index];
			activity.dockAppColumn = columns;
			SystemUtils.setIntPref(this.activity, DisplaySettingsActivity.KEY_DOCK_APP_COLUMN, columns);
			Intent intent = new Intent(Launcher.resetAction);
			activity.sendBroadcast(intent);
		}
	}
}
