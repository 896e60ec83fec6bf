/*
 * Caches an ad row's image and title views; ThemeListAdapter stores it as the row tag for reuse.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeAdViewHolder {
    ImageView image;
    TextView name;
    final ThemeActivity activity;

    ThemeAdViewHolder(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }
}
