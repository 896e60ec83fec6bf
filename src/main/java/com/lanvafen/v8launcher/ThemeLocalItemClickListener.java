/*
 * Opens ThemeDetailActivity for the theme behind a clicked local-theme view, passing its themeId
 * under the activity's themeIdKey extra and calling AdClickHelper.openAdClick before starting.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class ThemeLocalItemClickListener implements View.OnClickListener {
    final ThemeLocalDownloadActivity activity;

    ThemeLocalItemClickListener(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }

    public void onClick(View view) {
        ThemeLocalViewHolder holder = (ThemeLocalViewHolder) view.getTag();
        // A view with no tag does nothing.
        if (holder != null) {
            Intent intent = new Intent(this.activity, ThemeDetailActivity.class);
            intent.putExtra(this.activity.themeIdKey, holder.theme.themeId);
            AdClickHelper.openAdClick("THEME_DETAIL");
            this.activity.startActivity(intent);
        }
    }
}
