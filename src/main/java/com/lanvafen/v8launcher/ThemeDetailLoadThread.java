/*
 * Background thread whose only job is to call the detail activity's downloadTheme off the UI
 * thread.
 */
package com.lanvafen.v8launcher;

class ThemeDetailLoadThread extends Thread {
    final ThemeDetailActivity activity;

    ThemeDetailLoadThread(ThemeDetailActivity themeDetailActivity) {
        this.activity = themeDetailActivity;
    }

    public void run() {
        this.activity.downloadTheme();
    }
}
