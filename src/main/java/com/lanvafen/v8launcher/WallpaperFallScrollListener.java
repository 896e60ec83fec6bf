/*
 * Drives paging. When scrolling comes to rest with the list's last position visible, it calls the
 * activity's startLoad; onScroll does nothing.
 */
package com.lanvafen.v8launcher;

import android.widget.AbsListView;

class WallpaperFallScrollListener implements AbsListView.OnScrollListener {
	
	final WallpaperFallActivity activity;
	
	WallpaperFallScrollListener(WallpaperFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到底部则开始分页加载
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The check runs only in the idle state, so one fling to the bottom calls startLoad
			// once rather than on every scroll frame.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.startLoad();
			}
		}
	}

}
