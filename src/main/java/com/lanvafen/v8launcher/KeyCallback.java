/*
 * Receives a loaded bitmap with the key it was requested under.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface KeyCallback {
	void onLoaded(String key, Bitmap bitmap);
}
