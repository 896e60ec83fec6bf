/*
 * Applies results to ThemeDetailActivity on the handler's thread, chosen by message code. Code 1
 * applies, refreshes and uses the downloaded theme. Code 3 records a like. Code 5 shows a
 * download-failure toast. Other codes are ignored.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

class ThemeDetailHandler extends Handler {
    final ThemeDetailActivity activity;

    ThemeDetailHandler(ThemeDetailActivity themeDetailActivity) {
        this.activity = themeDetailActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.activity.applyDownloadedTheme();
                this.activity.refreshTheme();
                this.activity.useTheme();
                return;
            case 3:
                // The like is saved as a boolean preference keyed by theme id plus "|like", so
                // theme 42 gets the key "42|like".
                SystemUtils.setBooleanPref(this.activity, this.activity.theme.themeId + "|like", true);
                this.activity.likeButton.setImageResource(R.drawable.heart_blue_2);
                Toast.makeText(this.activity, R.string.like_success, Toast.LENGTH_SHORT).show();
                // canLike is set back to true after the like succeeds.
                this.activity.canLike = true;
                return;
            case 5:
                Toast.makeText(this.activity, "Download failed!", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
