package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeItemClickListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public void onClick(View view) {
        ThemeItemViewHolder holder = (ThemeItemViewHolder) view.getTag();
        if (holder != null) {
            Intent intent = new Intent(this.activity, ThemeDetailActivity.class);
            intent.putExtra(ThemeActivity.themeIdKey, holder.theme.themeId);
            AdClickHelper.openAdClick("THEME_DETAIL");
            this.activity.startActivity(intent);
        }
    }
}
