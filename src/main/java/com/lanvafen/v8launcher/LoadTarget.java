/*
 * Receives one image load: gives the wanted size, gets the bitmap, can be cancelled.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface LoadTarget {
	ImageLoadOptions getTargetSize();
	void onLoaded(String key, Bitmap bitmap);
	void cancel();
}
