/*
 * Caches the ad row's views plus the AdItem it shows, which WallpaperAdClickListener reads to
 * report and open the ad.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AdItem;

class WallpaperAdViewHolder {
    AdItem ad;
    ImageView image;
    TextView name;
    final WallpaperActivityOnline activity;

    WallpaperAdViewHolder(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }
}
