/*
 * Caches a wallpaper category row's views and the ThemeEntry it shows;
 * WallpaperCategoryClickListener reads the entry to open the category.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ThemeEntry;

class WallpaperItemViewHolder {
    ImageView image;
    ThemeEntry item;
    TextView name;
    TextView count;
    final WallpaperActivityOnline activity;

    WallpaperItemViewHolder(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }
}
