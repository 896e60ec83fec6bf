/*
 * One waiter in the doubly linked chain an ImageTask notifies when it finishes; clear drops every
 * reference so the node can be pooled.
 */
package com.lanvafen.v8launcher;

import java.lang.ref.WeakReference;

class CallbackNode {
	public WeakReference targetRef;
	public TargetCallback callback;
	public KeyCallback keyCallback;
	public CallbackNode prev;
	public CallbackNode next;

	public void clear() {
		this.targetRef = null;
		this.callback = null;
		this.keyCallback = null;
		this.prev = null;
		this.next = null;
	}
}
