/*
 * Turns an image key or URL into a bitmap, or null if it cannot.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface ImageDecoder {
	Bitmap decode(String url);
}
