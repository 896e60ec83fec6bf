/*
 * Handles message 1, sent once the app list has loaded. It copies visibleApps into allApps in
 * place and refreshes the adapter. In hidden-only mode an empty list shows the empty-state text;
 * otherwise that text is hidden. Any other code is ignored.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideAppHandler extends Handler {
	final HideAppActivity activity;

	HideAppHandler(HideAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;
		case 1: // app list loaded
			if (this.activity.visibleApps != null) {
				this.activity.allApps.clear();
				this.activity.allApps.addAll(this.activity.visibleApps);
				this.activity.adapter.notifyDataSetChanged();
			}
			// This check runs even when visibleApps was null, so the empty text also updates then.
			if ((this.activity.showingHidden) && ((this.activity.allApps == null) || (this.activity.allApps.size() == 0))) {
				this.activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				this.activity.emptyText.setVisibility(View.GONE);

			}
			return;
		}
	}
}
