/*
 * Caches one theme row's views plus the Theme it shows; ThemeListAdapter sets it as the row tag
 * and refills it on each getView.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.Theme;

class ThemeItemViewHolder {
    public TextView downloadCount;
    public TextView heartCount;
    public ImageView image;
    public TextView name;
    public Theme theme;
    final ThemeActivity activity;

    ThemeItemViewHolder(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }
}
