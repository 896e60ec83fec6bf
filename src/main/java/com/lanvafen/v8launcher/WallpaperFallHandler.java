/*
 * Updates a WallpaperFallActivity's views from messages on the thread whose looper created this
 * handler, chosen by msg.what. Code 4 delivers a new wallpaper list. Code 8 ends loading without
 * data. Code 10 ends loading and, if the spinner was still shown, swaps it for the image view.
 * Every handled code ends the pull-to-refresh.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvafen.v8launcher.data.ThemeAttribute;

import java.util.ArrayList;

class WallpaperFallHandler extends Handler {
    final WallpaperFallActivity activity;

    WallpaperFallHandler(WallpaperFallActivity wallpaperFallActivity) {
        this.activity = wallpaperFallActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // msg.obj must be an ArrayList. The generic cast is checked only for that at runtime,
            // so elements of another type fail later, wherever they are read.
            case 4:
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                }
                this.activity.imageView.setVisibility(View.INVISIBLE);
                this.activity.wallpapers = (ArrayList<ThemeAttribute>) msg.obj;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshableView.refreshComplete();
                return;
            case 8:
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                }
                this.activity.refreshableView.refreshComplete();
                return;
            case 10:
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
