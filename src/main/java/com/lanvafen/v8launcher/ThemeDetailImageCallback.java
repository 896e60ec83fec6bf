/*
 * Load target that puts a finished bitmap into the one ImageView given at construction; it
 * requests no target size and its cancel does nothing.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThemeDetailImageCallback implements LoadTarget {
    final ThemeDetailActivity activity;
    final ImageView view;

    ThemeDetailImageCallback(ThemeDetailActivity themeDetailActivity, ImageView imageView) {
        this.activity = themeDetailActivity;
        this.view = imageView;
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        // A null bitmap leaves the view's current image unchanged.
        if (bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }

    @Override
    public ImageLoadOptions getTargetSize() {
        return null;
    }

    @Override
    public void cancel() {

    }
}
