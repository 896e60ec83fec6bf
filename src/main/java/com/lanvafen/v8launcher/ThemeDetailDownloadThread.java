/*
 * Runs the detail activity's reportLikeOrDownload off the UI thread, passing the theme id and like
 * flag given at construction.
 */
package com.lanvafen.v8launcher;

class ThemeDetailDownloadThread extends Thread {
    final ThemeDetailActivity activity;
    final boolean like;
    final String themeId;

    ThemeDetailDownloadThread(ThemeDetailActivity themeDetailActivity, String str, boolean z) {
        this.activity = themeDetailActivity;
        this.themeId = str;
        this.like = z;
    }

    public void run() {
        this.activity.reportLikeOrDownload(this.activity, this.themeId, this.like);
    }
}
