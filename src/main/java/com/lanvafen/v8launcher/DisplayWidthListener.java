/*
 * Applies a page effect choice. The picked position indexes EFFECT_VALUES, the value is stored in
 * effectType and under KEY_EFFECT_TYPE, and it is then passed to AppLoader.setCurrentPage. No
 * reset broadcast is sent.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.SystemUtils;

class DisplayWidthListener implements OptionSelectListener {
	final DisplaySettingsActivity activity;

	DisplayWidthListener(DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {

		if (index < activity.EFFECT_VALUES.length) {
			int effect = activity.EFFECT_VALUES[index];
			activity.effectType = effect;
			SystemUtils.setIntPref(this.activity, DisplaySettingsActivity.KEY_EFFECT_TYPE, effect);
			AppLoader.setCurrentPage(effect);
		}
	}
}
