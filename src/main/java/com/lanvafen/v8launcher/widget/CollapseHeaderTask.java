/*
 * Animates a RefreshableView's header toward its minimum top margin without blocking the UI
 * thread. doInBackground lowers the margin by 20 per step and pauses with view.pause(10) between
 * steps. onProgressUpdate applies each intermediate margin on the UI thread. onPostExecute applies
 * the final clamped margin and sets currentState to 3.
 */
package com.lanvafen.v8launcher.widget;

import android.os.AsyncTask;

/*
   * Collapses the header view step by step until it reaches its minimum
   * top margin.
   */
class CollapseHeaderTask extends AsyncTask<Void, Integer, Integer> {
    final RefreshableView view;

    CollapseHeaderTask(RefreshableView refeshableView) {
        view = refeshableView;
    }

    protected Integer collapseHeader(Void... params) {
        int topMargin = view.layoutParams.topMargin;
        while (true) {
            topMargin -= 20;
            // Clamping example: from 50 with minTopMargin -60, the values 30, 10, -10, -30 and -50
            // are published. The next value, -70, is clamped to -60 and returned without being
            // published.
            if (topMargin <= view.minTopMargin) {
                topMargin = view.minTopMargin;
                break;
            }
            publishProgress(topMargin);
            view.pause(10);
        }
        return topMargin;
    }

    /**
     * Applies the clamped end value that the loop never publishes, then marks the state so it
     * changes only after the final layout.
     */
    protected void finishCollapse(Integer topMargin) {
        view.layoutParams.topMargin = topMargin;
        view.headerView.setLayoutParams(view.layoutParams);
        view.currentState = 3;
    }

    protected void setHeaderMargin(Integer... topMargin) {
        view.layoutParams.topMargin = topMargin[0];
        view.headerView.setLayoutParams(view.layoutParams);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return collapseHeader(params);
    }

    @Override
    protected void onPostExecute(Integer topMargin) {
        finishCollapse(topMargin);
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        setHeaderMargin(topMargin);
    }
}
