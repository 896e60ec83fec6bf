/*
 * Opens the preview for a tapped wallpaper. It reads the ThemeAttribute stored as the view's tag
 * and, when the label is non-null, calls AdClickHelper.openAdClick with WALLPAPER_PREVIEW. It then
 * starts WallpaperPreviewActivity with the label as picture id, value as small picture URL and key
 * as full picture URL. Items without a label do nothing.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.data.ThemeAttribute;
import com.lanvafen.v8launcher.utils.AdClickHelper;

class WallpaperFallItemClickListener implements View.OnClickListener {
	
	final WallpaperFallActivity activity;
	
	WallpaperFallItemClickListener(WallpaperFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThemeAttribute item = (ThemeAttribute) v.getTag();
		String label = item.label;
		String url = item.key;
		if (label != null) {
			AdClickHelper.openAdClick("WALLPAPER_PREVIEW");
			Intent intent = new Intent();
			intent.setClass(activity, WallpaperPreviewActivity.class);
			intent.putExtra(WallpaperPreviewActivity.EXTRA_PIC_ID, label);
			intent.putExtra(WallpaperPreviewActivity.EXTRA_SMALL_PIC_URL, item.value);
			intent.putExtra(WallpaperPreviewActivity.EXTRA_PIC_URL, url);
			activity.startActivity(intent);
		}
	}
}
