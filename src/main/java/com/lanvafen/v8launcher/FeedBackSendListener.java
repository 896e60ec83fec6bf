/*
 * Takes the typed feedback text and clears the input box. If the text was not empty, it starts
 * sending it and switches the submit button to its sending label.
 */
package com.lanvafen.v8launcher;

import android.text.TextUtils;
import android.view.View;

import dev.os10.launcher.free.R;

class FeedBackSendListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSendListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String text = this.activity.contentInput.getText().toString();
		this.activity.contentInput.getEditableText().clear();
		if (!TextUtils.isEmpty(text)) {
			this.activity.sendFeedback(text);
			this.activity.submitButton.setText(R.string.sending);
		}
	}
}
