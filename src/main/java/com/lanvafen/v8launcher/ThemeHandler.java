package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class ThemeHandler extends Handler {
    final ThemeActivity activity;

    ThemeHandler(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.activity.themes = (ArrayList) msg.obj;
                if (this.activity.progressBar != null && this.activity.dataLoaded) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                    if (this.activity.page == 2) {
                        this.activity.listView.setAdapter(this.activity.adapter);
                    }
                }
                this.activity.refreshList();
                this.activity.refreshableView.refreshComplete();
                return;
            case 2:
                this.activity.refreshableView.refreshComplete();
                if (this.activity.progressBar != null && this.activity.progressBar.getVisibility() == View.VISIBLE) {
                    this.activity.progressBar.setVisibility(View.INVISIBLE);
                    this.activity.imageView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }
}
