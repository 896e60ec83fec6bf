/*
 * Background thread that runs the activity's fetchWallpapers with the Context given at
 * construction, keeping the fetch off the UI thread.
 */
package com.lanvafen.v8launcher;

import android.content.Context;

class WallpaperLoadThread extends Thread {
    final WallpaperActivityOnline activity;
    final Context context;

    WallpaperLoadThread(WallpaperActivityOnline wallpaperActivityOnline, Context context) {
        this.activity = wallpaperActivityOnline;
        this.context = context;
    }

    public void run() {
        this.activity.fetchWallpapers(this.context);
    }
}
