package com.lanvafen.v8launcher;

import android.widget.AbsListView;

class ThemeScrollListener implements AbsListView.OnScrollListener {
    final ThemeActivity activity;

    ThemeScrollListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            this.activity.reloadThemes();
        }
    }

    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }
}
