/*
 * Updates a WallpaperActivityOnline's views from messages on this handler's looper thread. Code 4
 * stores a new wallpaper list and refreshes the adapter. Code 5 ends loading and shows the image
 * view if the spinner was still up. Both codes end the pull-to-refresh.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class WallpaperHandler extends Handler {
    final WallpaperActivityOnline activity;

    WallpaperHandler(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                this.activity.wallpapers = (ArrayList) msg.obj;
                // The spinner is hidden only once loaded is set, and the adapter is attached to
                // listView only when page equals 2. Otherwise the list view keeps whatever adapter
                // it already has.
                if (this.activity.progressBar != null && this.activity.loaded) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                    if (this.activity.page == 2) {
                        this.activity.listView.setAdapter(this.activity.adapter);
                    }
                }
                if (!this.activity.hasMore) {
                    this.activity.imageView.setVisibility(View.INVISIBLE);
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshableView.refreshComplete();
                return;
            case 5:
                this.activity.refreshableView.refreshComplete();
                if (this.activity.progressBar != null && this.activity.progressBar.getVisibility() == View.VISIBLE) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                    this.activity.imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
