package com.lanvafen.v8launcher.widget;

public interface OnRefreshListener {
	/**
	 * Invoked from a background thread when a refresh starts.
	 */
	public void onRefresh();
}
