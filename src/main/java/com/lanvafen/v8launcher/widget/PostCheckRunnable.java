/*
 * Runs on the boost handler's thread after boost info is loaded and sends message 4, which counts
 * toward starting animateToCurrentProgress.
 */
package com.lanvafen.v8launcher.widget;

class PostCheckRunnable implements Runnable {
    final LoadBoostInfoThread thread;

    PostCheckRunnable(LoadBoostInfoThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.pageView.handler.sendEmptyMessage(4);
    }
}
