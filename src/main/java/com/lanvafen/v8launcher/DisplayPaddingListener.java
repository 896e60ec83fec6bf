/*
 * Applies an icon size choice. The picked position indexes ICON_SIZE_VALUES, the value goes to
 * iconSizeValue and KEY_ICON_SIZE, and then Launcher.resetAction is broadcast. An out-of-range
 * position does nothing.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;

import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayPaddingListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayPaddingListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {

		if (index < activity.ICON_SIZE_VALUES.length) {
			int size = activity.ICON_SIZE_VALUES[index];
			activity.iconSizeValue = size;
			SystemUtils.setIntPref(activity, DisplaySettingsActivity.KEY_ICON_SIZE, size);
			Intent intent = new Intent(Launcher.resetAction);
			activity.sendBroadcast(intent);

		}
	}
}
