/*
 * Load target for the local theme grid; it finds the waiting ImageView by URL in the activity's
 * thumbnailCache and sets the bitmap on it.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThemeLocalImageCallback implements LoadTarget {
    final ThemeLocalDownloadActivity activity;

    ThemeLocalImageCallback(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        // A null bitmap, or a URL with no registered view, is dropped silently.
        if (bitmap != null) {
            ImageView view = (ImageView) this.activity.thumbnailCache.get(url);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public ImageLoadOptions getTargetSize() {
        return null;
    }
}
