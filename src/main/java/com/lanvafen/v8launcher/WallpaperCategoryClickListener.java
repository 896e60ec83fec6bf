/*
 * Opens WallpaperFallActivity for the category behind a clicked list row, taking the id and
 * display name from the holder's ThemeEntry.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class WallpaperCategoryClickListener implements View.OnClickListener {
    final WallpaperActivityOnline activity;

    WallpaperCategoryClickListener(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public void onClick(View view) {
        String catId;
        WallpaperItemViewHolder holder = (WallpaperItemViewHolder) view.getTag();
        if (holder != null) {
            catId = holder.item.id;
            // A row whose entry has no id opens nothing.
            if (catId != null) {
                Intent intent = new Intent();
                intent.setClass(this.activity, WallpaperFallActivity.class);
                intent.putExtra(WallpaperFallActivity.EXTRA_CAT_ID, catId);
                // The category name extra comes from iconPath, which WallpaperListAdapter also
                // shows as the row's name text.
                intent.putExtra(WallpaperFallActivity.EXTRA_CAT_NAME, holder.item.iconPath);
                AdClickHelper.openAdClick("WALLPAPER_LIST");
                this.activity.startActivity(intent);
            }
        }
    }
}
