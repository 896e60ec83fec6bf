/*
 * Closes ThemeLocalDownloadActivity when a message whose what equals the activity's requestCode
 * arrives, as ThemeLocalUseClickListener sends after applying a theme.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;

class ThemeLocalHandler extends Handler {
    final ThemeLocalDownloadActivity activity;

    ThemeLocalHandler(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.activity.requestCode) {
            this.activity.finish();
        }
    }
}
