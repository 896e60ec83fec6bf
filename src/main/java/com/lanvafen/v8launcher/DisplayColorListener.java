/*
 * Applies a text colour choice. The picked position indexes textColorIndices, and one of two
 * ad-click events is reported depending on whether the value equals the default. The value is then
 * stored on the activity and in preferences.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayColorListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayColorListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		// A position past the end of the table changes nothing.
		if (index < activity.textColorIndices.length) {
			int color = activity.textColorIndices[index];
			if (color == DisplaySettingsActivity.DEFAULT_TEXT_COLOR_INDEX)
				AdClickHelper.openAdClick("SETTING_TEXT_COLOR_WHITE");
			else
				AdClickHelper.openAdClick("SETTING_TEXT_COLOR_BLACK");
			activity.textColorIndex = color;
			SystemUtils.setIntPref(activity, DisplaySettingsActivity.KEY_TEXT_COLOR, color);
		}
	}
}
