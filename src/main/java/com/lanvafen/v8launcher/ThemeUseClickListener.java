package com.lanvafen.v8launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvafen.v8launcher.data.AdTracker;
import com.lanvafen.v8launcher.utils.AdClickHelper;

class ThemeUseClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeUseClickListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void onClick(View v) {
        if (this.activity.themeStore != null) {
            AdTracker.report(AdTracker.a(this.activity), this.activity.themeStore, 8);
            AdClickHelper.openAdClick("AD_THEME_BANNER");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.themeStore.linkUrl));
            this.activity.startActivity(intent);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
