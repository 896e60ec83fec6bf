/*
 * Pairs a BroadcastReceiver with an IntentFilter and a registered flag; toString prints them as
 * Receiver{receiver filter=filter}.
 */
package com.lanvafen.v8launcher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class ReceiverRecord {
	final IntentFilter filter;
	final BroadcastReceiver receiver;
	boolean registered;

	ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
		filter = _filter;
		receiver = _receiver;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(128);
		builder.append("Receiver{");
		builder.append(receiver);
		builder.append(" filter=");
		builder.append(filter);
		builder.append("}");
		return builder.toString();
	}
}
