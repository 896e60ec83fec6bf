/*
 * Background thread that runs TaskUtil.boost with the page view's context, stores the result as
 * boostInfo, and then posts PostCheckRunnable to the view's handler.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.utils.TaskUtil;

class LoadBoostInfoThread extends Thread {
    final BoostPageView pageView;

    LoadBoostInfoThread(BoostPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        this.pageView.boostInfo = TaskUtil.boost(this.pageView.context);
        this.pageView.handler.post(new PostCheckRunnable(this));
    }
}
