/*
 * Caches a local-theme grid cell's image, its layouts and the Theme it shows; ThemeLocalAdapter
 * keeps it as the cell tag and toggles the two button layouts per cell.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvafen.v8launcher.data.Theme;

class ThemeLocalViewHolder {
    public ImageView image;
    public RelativeLayout imageLayout;
    public RelativeLayout buttonLayout;
    public Theme theme;
    public RelativeLayout useButtonLayout;
    public RelativeLayout usingButtonLayout;
    final ThemeLocalDownloadActivity activity;

    ThemeLocalViewHolder(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }
}
