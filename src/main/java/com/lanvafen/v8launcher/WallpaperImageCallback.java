/*
 * Load target for the online wallpaper list. It sets each finished bitmap on the ImageView
 * registered under its URL in wallpaperMap. It does so only while the view's tag still equals that
 * URL, so recycled rows skip stale images.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.lanvafen.v8launcher.data.AdTracker;

class WallpaperImageCallback implements LoadTarget {
    final WallpaperActivityOnline activity;

    WallpaperImageCallback(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView view = (ImageView) this.activity.wallpaperMap.get(url);
            if (view != null) {
                String tag = (String) view.getTag();
                if (tag.equals(url)) {
                    view.setImageBitmap(bitmap);
                    // If the image is the current ad's imageUrl and refreshing is false, the ad is
                    // reported with code 18. refreshing is then set true, so later loads of that
                    // image skip the report.
                    if (!(this.activity.refreshing || this.activity.wallpaperStore == null || !tag.equals(this.activity.wallpaperStore.imageUrl))) {
                        AdTracker.report(this.activity.cachePath, this.activity.wallpaperStore, 18);
                        Log.e("InmobiHelper", tag + "||" + this.activity.wallpaperStore.linkUrl);
                        this.activity.refreshing = true;
                    }
                }
            }
        }
    }

    @Override
    public ImageLoadOptions getTargetSize() {
        return null;
    }
}
