/*
 * On pull-to-refresh, sets the activity's page back to 1 before calling fetchInBackground, so the
 * fetch sees the reset page.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.widget.OnRefreshListener;

class WallpaperFallLoadListener implements OnRefreshListener {
	
	final WallpaperFallActivity activity;
	
	WallpaperFallLoadListener(WallpaperFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.fetchInBackground(activity);
	}

}
