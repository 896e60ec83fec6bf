package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThemeImageCallback implements LoadTarget {
    final ThemeActivity activity;

    ThemeImageCallback(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView view = (ImageView) this.activity.themeMap.get(url);
            if (view != null && url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public ImageLoadOptions getTargetSize() {
        return null;
    }
}
