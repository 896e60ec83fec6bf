/*
 * Starts loading more wallpapers when scrolling comes to rest with the last row visible.
 */
package com.lanvafen.v8launcher;

import android.widget.AbsListView;

class WallpaperScrollListener implements AbsListView.OnScrollListener {
    final WallpaperActivityOnline activity;

    WallpaperScrollListener(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, and the last visible position must equal count minus one,
        // such as 19 in a 20-row list.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            this.activity.startLoad();
        }
    }

    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }
}
