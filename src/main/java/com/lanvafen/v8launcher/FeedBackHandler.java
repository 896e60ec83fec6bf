/*
 * Receives feedback load and send results on the activity's handler thread. Every message first
 * resets the submit button to its send label. Code 0 then refreshes the list and moves the
 * selection, and -1 shows a send-failed toast.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dev.os10.launcher.free.R;

class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message message) {
		this.activity.submitButton.setText(R.string.send);
		switch (message.what) {
		case 0: // feedback list changed
			this.activity.adapter.notifyDataSetChanged();
			this.activity.feedbackList.setSelection(this.activity.feedbackList.getBottom());
			return;
		case -1: // sending failed
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
