package com.lanvafen.v8launcher;

import android.content.Context;

class ThemeLoadTask extends Thread {
    final ThemeActivity activity;
    final Context context;

    ThemeLoadTask(ThemeActivity themeActivity, Context context) {
        this.activity = themeActivity;
        this.context = context;
    }

    public void run() {
        this.activity.loadOnlineThemes(this.context);
    }
}
