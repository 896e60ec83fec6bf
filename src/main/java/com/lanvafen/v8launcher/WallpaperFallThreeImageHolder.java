/*
 * Keeps the three image views of an odd row so that getView can refill them without looking them
 * up again.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;

class WallpaperFallThreeImageHolder {
	
	final WallpaperFallAdapter adapter;
	
	WallpaperFallThreeImageHolder(WallpaperFallAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;

}
