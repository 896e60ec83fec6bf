/*
 * Feeds the grid of downloaded themes held in the activity's localThemes. An odd count is padded
 * with one blank cell so the length stays even, and that cell hides its image and button areas.
 * Each real cell shows a using badge when its themeId equals currentThemeId. Otherwise it shows a
 * use button tagged with the themeId and wired to itemListener. Previews not on disk are fetched
 * through a shared ImageLoader, and thumbnailCache maps each URL to its ImageView for the image
 * callback.
 */
package com.lanvafen.v8launcher;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvafen.v8launcher.data.Theme;

import dev.os10.launcher.free.R;

class ThemeLocalAdapter extends BaseAdapter {
    final ThemeLocalDownloadActivity activity;

    ThemeLocalAdapter(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }

    public int getCount() {
        // Example: 5 themes give 6 cells, with position 5 as the blank pad; 4 themes give 4 cells.
        return this.activity.localThemes.size() % 2 == 0 ? this.activity.localThemes.size() : this.activity.localThemes.size() + 1;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeLocalViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_theme_local, null);
            holder = new ThemeLocalViewHolder(this.activity);
            holder.image = (ImageView) convertView.findViewById(R.id.img_main);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.btn_layout);
            holder.useButtonLayout = (RelativeLayout) convertView.findViewById(R.id.btn_use_theme);
            holder.usingButtonLayout = (RelativeLayout) convertView.findViewById(R.id.btn_using_theme);
            convertView.setTag(holder);
        } else {
            holder = (ThemeLocalViewHolder) convertView.getTag();
        }
        // True for every real theme; only the padding position, equal to the size when the size is
        // odd, takes the else branch.
        if (this.activity.localThemes.size() % 2 == 0 || position != this.activity.localThemes.size()) {
            // Both button layouts start hidden so a recycled cell drops the state of the theme it
            // last showed; one of them is shown again below.
            holder.useButtonLayout.setVisibility(View.INVISIBLE);
            holder.usingButtonLayout.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            Theme theme = (Theme) this.activity.localThemes.get(position);
            holder.theme = theme;
            if (theme.previewPicPath != null) {
                holder.image.setImageURI(Uri.parse(theme.previewPicPath));
            } else if (theme.reservedE != null) {
                if (this.activity.downloader == null) {
                    this.activity.downloader = new ImageLoader();
                }
                this.activity.thumbnailCache.put(theme.reservedE, holder.image);
                this.activity.downloader.load(theme.reservedE, this.activity.downloadListener);
            }
            if (theme.themeId.equals(this.activity.currentThemeId)) {
                holder.usingButtonLayout.setVisibility(View.VISIBLE);
            } else {
                holder.useButtonLayout.setVisibility(View.VISIBLE);
                holder.useButtonLayout.setTag(theme.themeId);
                holder.useButtonLayout.setOnClickListener(this.activity.itemListener);
            }
            convertView.setOnClickListener(this.activity.backListener);
        } else {
            // The pad cell hides its content but stays in the grid, so the last row keeps two
            // cells.
            holder.image.setVisibility(View.INVISIBLE);
            holder.imageLayout.setVisibility(View.INVISIBLE);
            holder.buttonLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
