/*
 * Message handler for a PagedGridView. Message 2 repaints once the scroll has settled and, while
 * animating is set, advances the scroller and applies its current x, clearing animating once the
 * scroller finishes. Message 5 reads a click position from the message's data, forwards it to
 * onTouchAt, and queues message 10 on the container's handler 500 ms later.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ScrollContainerHandler extends Handler {
	private static final int COLOR_BALL_SHOW_ALPHA = 2;
	private static final int GRID_TOUCH_SINGLE_CLICK = 5;
	final PagedGridView container;

	ScrollContainerHandler(PagedGridView container) {
		this.container = container;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case COLOR_BALL_SHOW_ALPHA:
			if(container.isScrollSettled()) {
				container.invalidate();
			}
			// Message 2 does not re-post itself, so each animation step needs another message from
			// the sender.
			if(container.animating) {
				if(!container.scroller.isFinished()) {
				     if (container.scroller.computeScrollOffset()) {
				         int xTarget = container.scroller.getCurrX();
				         PagedGridView.applyScrollProgress(container, xTarget);
				     }
				 } else {
					 container.animating = false;
				 }
			}
			break;
		case GRID_TOUCH_SINGLE_CLICK:
			// Bundle.getInt returns 0 for a missing key, so a click without data lands at 0,0.
			int clickX = msg.getData().getInt("clickx");
			int clickY = msg.getData().getInt("clicky");
			Log.e("click", "single click111");
			container.onTouchAt(clickX, clickY);
			container.handler.sendEmptyMessageDelayed(10, 500);
			break;
		}
	}
}
