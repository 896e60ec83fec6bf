/*
 * Keeps the two image views of an even row so that getView can refill them without new lookups.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;

class WallpaperFallTwoImageHolder {
	
	final WallpaperFallAdapter adapter;
	
	WallpaperFallTwoImageHolder(WallpaperFallAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView imageView1;
	ImageView imageView2;

}
