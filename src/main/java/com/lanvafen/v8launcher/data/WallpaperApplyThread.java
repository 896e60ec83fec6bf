/*
 * Sets the theme's wallpaper off the caller's thread. It then broadcasts Launcher.resetAction, so
 * receivers act only after the wallpaper call returns.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.content.Intent;

import com.lanvafen.v8launcher.Launcher;

class WallpaperApplyThread extends Thread {
	final ThemeManager manager;
	final Theme theme;
	final Context context;

	WallpaperApplyThread(ThemeManager manager, Theme theme, Context context) {
		this.manager = manager;
		this.theme = theme;
		this.context = context;
	}

	@Override
	public void run() {
		manager.applyWallpaper(theme, context);
		Intent intent = new Intent(Launcher.resetAction);
		context.sendBroadcast(intent);
	}
}
