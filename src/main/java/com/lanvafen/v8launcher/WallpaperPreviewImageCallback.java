/*
 * Shows bitmaps on the preview screen, loaded at screen size. The thumbnail may fill the preview
 * first. Once the load for the activity's full picture URL reports back, the progress bar hides,
 * ready is set and the set button shows the use text. From then on, only that URL's bitmap may
 * replace the preview.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.view.View;

import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

class WallpaperPreviewImageCallback implements LoadTarget {
	
	final WallpaperPreviewActivity activity;
	
	WallpaperPreviewImageCallback(WallpaperPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public ImageLoadOptions getTargetSize() {
		return new ImageLoadOptions(DisplayDimens.getScreenWidth(),
				DisplayDimens.getScreenHeight());
	}

	@Override
	public void onLoaded(String uri, Bitmap bitmap) {
		// 原图加载完成后隐藏进度条
		if (activity.progressBar != null && uri.equals(activity.picUrl)) {
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.ready = true;
			activity.setButton.setText(activity.getResources().getString(R.string.use));
		}
		// a thumbnail that comes after the original picture does not replace it
		if (bitmap != null && (!activity.ready || uri.equals(activity.picUrl))) {
			activity.bitmap = bitmap;
			activity.previewView.setImageBitmap(activity.bitmap);
		}
	}

	@Override
	public void cancel() {
	}
}
