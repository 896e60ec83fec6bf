/*
 * Background thread that copies TaskUtil's current status progress into the boost page view when
 * it has changed and, if the host is shown, posts InvalidateRunnable to redraw on the handler's
 * thread.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.utils.TaskUtil;

class ScrollUpdateThread extends Thread {
    final BoostPageView pageView;

    ScrollUpdateThread(BoostPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        if(this.pageView.progress != TaskUtil.getStatus().progress) {
            this.pageView.progress = TaskUtil.getStatus().progress;
            if(this.pageView.host.isShown()) {
                this.pageView.handler.post(new InvalidateRunnable(this));
            }
        }

    }
}
