/*
 * Lowers a RefreshableView's header top margin to 0 in steps of 20 off the UI thread, applying
 * each step on the UI thread after view.updateLayout(). It then sets currentState to 2 and calls
 * the refresh listener from the background thread.
 */
package com.lanvafen.v8launcher.widget;

import android.os.AsyncTask;

/**
 * Moves the header to a top margin of 0, then starts the refresh.
 */
class RefreshHeaderTask extends AsyncTask<Void, Integer, Void> {
    final RefreshableView view;

    RefreshHeaderTask(RefreshableView refeshableView) {
        view = refeshableView;
    }

    protected Void refreshHeader(Void... params) {
        int topMargin = view.layoutParams.topMargin;
        while (true) {
            topMargin -= 20;
            // Values at or below 0 are not published inside the loop. Starting from 50, the loop
            // publishes 30 and 10, then breaks at -10. The publishProgress(0) after the loop snaps
            // the header to exactly 0.
            if (topMargin <= 0) {
                break;
            }
            publishProgress(topMargin);
            view.pause(10);
        }

        // The state is set before the listener runs. A start at or below 20 skips the loop
        // entirely.
        view.currentState = 2;
        publishProgress(0);
        if (view.refreshListener != null) {
            view.refreshListener.onRefresh();
        }
        return null;
    }

    /**
     * Refreshes the view's layout before writing the margin, so each step applies to current
     * layout params.
     */
    protected void setHeaderMargin(Integer... topMargin) {
        view.updateLayout();
        view.layoutParams.topMargin = topMargin[0];
        view.headerView.setLayoutParams(view.layoutParams);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return refreshHeader(params);
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        setHeaderMargin(topMargin);
    }
}
