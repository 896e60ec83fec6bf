/*
 * One conversation entry: its text, a send time, and a type of 0 for the user's message or 1 for a
 * reply.
 */
package com.lanvafen.v8launcher;

class FeedBackMessage {
	final FeedBackActivity activity;
	String content;

	long timestamp;
	int type;

	FeedBackMessage(FeedBackActivity activity) {
		this.activity = activity;
	}
}
