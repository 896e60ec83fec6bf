/*
 * Worker thread whose run calls the activity's fetchWallpapers with the stored context, off the
 * calling thread; each instance can be started once.
 */
package com.lanvafen.v8launcher;

import android.content.Context;

class WallpaperFallLoadThread extends Thread {
	
	final WallpaperFallActivity activity;
	final Context context;
	
	WallpaperFallLoadThread(WallpaperFallActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		// 加载数据
		activity.fetchWallpapers(context);
	}
}
