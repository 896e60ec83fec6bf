/*
 * Posted to the boost page view's handler by ScrollUpdateThread so the redraw flag and invalidate
 * happen on the handler's thread; the invalidate is skipped while host is null.
 */
package com.lanvafen.v8launcher.widget;

class InvalidateRunnable implements Runnable {
    final ScrollUpdateThread thread;

    InvalidateRunnable(ScrollUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.pageView.needsRedraw = true;
        if(this.thread.pageView.host != null) {
            this.thread.pageView.host.postInvalidate();
        }

    }
}
