/*
 * Closes the feedback screen when its close view is tapped.
 */
package com.lanvafen.v8launcher;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
