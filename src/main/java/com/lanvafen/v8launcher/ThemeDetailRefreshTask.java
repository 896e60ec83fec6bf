/*
 * Runnable that calls the detail activity's loadGallery, for posting to a handler or thread.
 */
package com.lanvafen.v8launcher;

class ThemeDetailRefreshTask implements Runnable {
    final ThemeDetailActivity activity;

    ThemeDetailRefreshTask(ThemeDetailActivity themeDetailActivity) {
        this.activity = themeDetailActivity;
    }

    public void run() {
        this.activity.loadGallery();
    }
}
