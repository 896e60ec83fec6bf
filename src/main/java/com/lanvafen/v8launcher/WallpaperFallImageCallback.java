/*
 * Delivers finished thumbnail loads. For a non-null bitmap, it looks up the image view that the
 * adapter last put in the activity's cache for that URI. It sets the bitmap only while that view's
 * tag still holds the same URI, so a recycled view now showing another wallpaper keeps its own
 * image.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.lanvafen.v8launcher.data.ThemeAttribute;

class WallpaperFallImageCallback implements LoadTarget {
	
	final WallpaperFallActivity activity;
	
	WallpaperFallImageCallback(WallpaperFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String uri, Bitmap bitmap) {
		if (bitmap != null) {
			ImageView imageView = (ImageView) activity.cache.get(uri);
			if (imageView != null) {
				ThemeAttribute item = (ThemeAttribute) imageView.getTag();
				if (item.value.equals(uri)) {
					imageView.setImageBitmap(bitmap);
				}
			}
			else {
				Log.e("ImageView", "imageView=null||uri=>" + uri);
			}
		}
	}

	@Override
	public ImageLoadOptions getTargetSize() {
		return null;
	}

	@Override
	public void cancel() {
		// NOP
	}
}
