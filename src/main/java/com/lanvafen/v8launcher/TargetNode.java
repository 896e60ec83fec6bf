/*
 * One waiter in an ImageLoader task's doubly linked chain, holding a LoadTarget and an optional
 * callback with a weakly held target. clear empties a node for the pool, and setTarget refills a
 * pooled node for a new request.
 */
package com.lanvafen.v8launcher;

import java.lang.ref.WeakReference;

class TargetNode {

	final ImageLoader owner;
	public LoadTarget target;
	public WeakReference targetRef;
	public TargetCallback callback;
	public TargetNode prev;
	public TargetNode next;

	public TargetNode(ImageLoader _owner) {
		owner = _owner;
	}

	public TargetNode(ImageLoader _owner, LoadTarget target) {
		owner = _owner;
		this.target = target;
	}

	public void clear() {
		targetRef = null;
		callback = null;
		target = null;
		prev = null;
		next = null;
	}

	public void setTarget(LoadTarget _target) {
		this.targetRef = null;
		this.callback = null;
		this.target = _target;
		this.prev = null;
		this.next = null;
	}

}
