package com.lanvafen.v8launcher;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final SingleSelectActivity activity;

	SelectClickListener(SingleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		SingleSelectActivity.callback.onSelect(position);
		this.activity.finish();
	}
}
