/*
 * Opens WallpaperPreviewActivity for a clicked wallpaper, reading the picture URL from the view's
 * tag and passing it as EXTRA_PIC_URL after AdClickHelper.openAdClick; a view without a tag does
 * nothing.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperItemClickListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    public void onClick(View view) {
        String picUrl = (String) view.getTag();
        if (picUrl != null) {
            AdClickHelper.openAdClick("WALLPAPER_PREVIEW");
            Intent intent = new Intent();
            intent.setClass(this.activity, WallpaperPreviewActivity.class);
            intent.putExtra(WallpaperPreviewActivity.EXTRA_PIC_URL, picUrl);
            this.activity.startActivity(intent);
        }
    }
}
