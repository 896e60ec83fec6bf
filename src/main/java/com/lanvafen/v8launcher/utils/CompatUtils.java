/*
 * Static helpers that call newer Android APIs only when the device's SDK level allows them, and
 * otherwise return null or zeros or do nothing. isJellyBeanOrLater is the shared gate for the
 * drawable and list-choice helpers.
 */
package com.lanvafen.v8launcher.utils;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.AbsListView;

public class CompatUtils {

	public static Drawable getDrawableForDensity(Resources r, int id,
			int density) {
		Drawable drawable = null;

		if (isJellyBeanOrLater()) {
			try {
				drawable = r.getDrawableForDensity(id, density);
			} catch (Resources.NotFoundException e) {
			}
		}

		return drawable;
	}

	/**
	 * ret needs at least two slots: index 0 receives the launcher icon density and index 1 the
	 * icon size, and both are 0 below API 11.
	 */
	public static void getLauncherIconSizes(ActivityManager am, int[] ret) {
		if (Build.VERSION.SDK_INT >= 11) {
			ret[0] = am.getLauncherLargeIconDensity();
			ret[1] = am.getLauncherLargeIconSize();
		} else {
			ret[0] = ret[1] = 0;
		}
	}

	static public void setSingleChoice(AbsListView v) {
		if (CompatUtils.isJellyBeanOrLater() && v != null)
			v.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}

	static public void checkItem(AbsListView v, int position) {
		if (CompatUtils.isJellyBeanOrLater()) {
			v.setItemChecked(position, true);
		}
	}

	static public boolean isJellyBeanOrLater() {
		// Greater than 15 means API 16 or newer.
		return Build.VERSION.SDK_INT > 15;
	}

}
