/*
 * Closes the touch guide screen when its close view is tapped.
 */
package com.lanvafen.v8launcher;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	final GuideTouchActivity activity;

	GuideCloseListener(GuideTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
