/*
 * On a pull-to-refresh it resets the activity to page 1 and calls fetchInBackground, so the list
 * reloads from the first page.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.widget.OnRefreshListener;

class WallpaperRefreshListener implements OnRefreshListener {
    final WallpaperActivityOnline activity;

    WallpaperRefreshListener(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public void onRefresh() {
        this.activity.page = 1;
        this.activity.fetchInBackground(this.activity);
    }
}
