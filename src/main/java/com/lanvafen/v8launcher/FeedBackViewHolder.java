/*
 * Caches the child views of one feedback row so binding skips view lookups; the adapter writes
 * only textView.
 */
package com.lanvafen.v8launcher;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FeedBackViewHolder {
	final FeedBackAdapter adapter;
	ImageView iconView;
	ProgressBar progressBar;
	TextView statusView;
	TextView textView;

	FeedBackViewHolder(FeedBackAdapter adapter) {
		this.adapter = adapter;
	}
}
