package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.widget.OnRefreshListener;

class ThemeRefreshListener implements OnRefreshListener {
    final ThemeActivity activity;

    ThemeRefreshListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void onRefresh() {
        this.activity.page = 1;
        this.activity.fetchThemes(this.activity);
    }
}
