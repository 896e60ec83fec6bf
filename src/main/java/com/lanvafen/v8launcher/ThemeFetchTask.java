package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.AdLoader;

class ThemeFetchTask implements Runnable {
    final ThemeActivity activity;

    ThemeFetchTask(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void run() {
        AdLoader.getInstance().refreshAds(this.activity);
    }
}
