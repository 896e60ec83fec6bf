/*
 * Handles a click on the wallpaper list's ad row. It reports the ad to AdTracker with code 8 and
 * the activity's cachePath, and records the click through AdClickHelper. It then opens the ad's
 * linkUrl with a VIEW intent and asks the adapter to redraw.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvafen.v8launcher.data.AdTracker;
import com.lanvafen.v8launcher.utils.AdClickHelper;

class WallpaperAdClickListener implements View.OnClickListener {
    final WallpaperActivityOnline activity;

    WallpaperAdClickListener(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public void onClick(View v) {
        WallpaperAdViewHolder holder = (WallpaperAdViewHolder) v.getTag();
        if (holder != null && holder.ad != null) {
            AdTracker.report(this.activity.cachePath, holder.ad, 8);
            AdClickHelper.openAdClick("AD_WALLPAPER_BANNER");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(holder.ad.linkUrl));
            this.activity.startActivity(intent);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
