/*
 * Transforms a decoded bitmap; ImageTask runs it after decoding and caches its results apart.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface BitmapProcessor {
	Bitmap process(Bitmap bitmap);
}
