/*
 * Receives a loaded bitmap with the weakly held target object, which may be null.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface TargetCallback {
	void onLoaded(Object target,Bitmap bitmap);
}
