/*
 * Feeds the online theme list and can insert one ad row among the activity's themes. The ad row
 * appears only when themeStore is set, the ad loader enables theme ads, and the list is longer
 * than the slot from getThemeLocation. In that case the count grows by one and theme rows after
 * the slot read themes at position minus one. Two view types stop theme rows and the ad row from
 * being recycled into each other. Remote images go through the activity's shared ImageLoader, and
 * themeMap links each URL to the ImageView waiting for it.
 */
package com.lanvafen.v8launcher;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.Theme;
import com.lanvafen.v8launcher.data.AdLoader;

import dev.os10.launcher.free.R;

class ThemeListAdapter extends BaseAdapter {
    final ThemeActivity activity;

    ThemeListAdapter(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    public int getCount() {
        // Example: 10 themes with the ad slot at 3 give 11 rows. With 3 themes and slot 3 the ad
        // is dropped and the count stays 3, as it does for an empty list.
        return (this.activity.themeStore == null || !AdLoader.loader.isTheme() || this.activity.themes.size() <= 0 || this.activity.themes.size() <= AdLoader.loader.getThemeLocation()) ? this.activity.themes.size() : this.activity.themes.size() + 1;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getItemViewType(int position) {
        // Type 1 marks the ad row and 0 marks theme rows; getViewTypeCount declares both so a
        // recycled convertView matches its holder type.
        return (this.activity.themeStore == null || !AdLoader.loader.isTheme() || position != AdLoader.loader.getThemeLocation()) ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View view, ViewGroup group) {
        ThemeItemViewHolder themeItemViewHolder = null;
        Theme theme;
        ThemeAdViewHolder adViewHolder = null;
        // A fresh view is inflated with the holder for its row type; a recycled view already
        // carries its holder as the tag.
        if (view == null) {
            if (this.activity.themeStore == null || !AdLoader.loader.isTheme() || position != AdLoader.loader.getThemeLocation()) {
                view = this.activity.inflater.inflate(R.layout.theme_list_item, null);
                ThemeItemViewHolder holder = new ThemeItemViewHolder(this.activity);
                holder.name = (TextView) view.findViewById(com.facebook.ads.R.color.material_grey_300);
                holder.image = (ImageView) view.findViewById(R.id.pic);
                holder.heartCount = (TextView) view.findViewById(R.id.txt_theme_item_heart);
                holder.downloadCount = (TextView) view.findViewById(R.id.txt_theme_item_download);
                view.setTag(holder);
                themeItemViewHolder = holder;
            } else {
                view = this.activity.inflater.inflate(R.layout.item_ad_view, null);
                adViewHolder = new ThemeAdViewHolder(this.activity);
                adViewHolder.image = (ImageView) view.findViewById(R.id.image_ad_item_main);
                adViewHolder.name = (TextView) view.findViewById(R.id.txt_ad_item_name);
                view.setTag(adViewHolder);
            }
        } else if (this.activity.themeStore == null || !AdLoader.loader.isTheme() || position != AdLoader.loader.getThemeLocation()) {
            themeItemViewHolder = (ThemeItemViewHolder) view.getTag();
        } else {
            adViewHolder = (ThemeAdViewHolder) view.getTag();
        }
        if (this.activity.themeStore == null || !AdLoader.loader.isTheme() || position != AdLoader.loader.getThemeLocation()) {
            // The placeholder is set first so a recycled row does not keep showing the previous
            // theme's picture while the new one loads.
            themeItemViewHolder.image.setImageResource(R.drawable.loading_img);
            // Theme rows after the ad slot shift back by one. With the slot at 3, row 5 shows
            // themes.get(4), while rows before the slot map directly.
            if (this.activity.themeStore == null || !AdLoader.loader.isTheme() || position <= AdLoader.loader.getThemeLocation()) {
                theme = (Theme) this.activity.themes.get(position);
            } else {
                theme = (Theme) this.activity.themes.get(position - 1);
            }
            themeItemViewHolder.theme = theme;
            themeItemViewHolder.name.setText(theme.name);
            themeItemViewHolder.heartCount.setText("" + theme.reservedP);
            themeItemViewHolder.downloadCount.setText("" + theme.reservedQ);
            // The image is tagged with reservedO, the same key registered in themeMap and passed
            // to the loader below.
            themeItemViewHolder.image.setTag(theme.reservedO);
            if (theme.previewPicPath != null) {
                themeItemViewHolder.image.setImageURI(Uri.parse(theme.previewPicPath));
            } else if (theme.reservedE != null) {
                if (this.activity.downloader == null) {
                    this.activity.downloader = new ImageLoader();
                }
                this.activity.themeMap.put(theme.reservedO, themeItemViewHolder.image);
                this.activity.downloader.load(theme.reservedO, this.activity.imageCallback);
            }
            // Theme rows use itemClickListener, while the ad row below uses useClickListener.
            view.setOnClickListener(this.activity.itemClickListener);
        } else {
            adViewHolder.image.setImageResource(R.drawable.loading_img);
            // The ad row uses the ad's imageUrl as both the tag and the themeMap key, and loads it
            // with the same callback as theme rows.
            adViewHolder.image.setTag(this.activity.themeStore.imageUrl);
            adViewHolder.name.setText(this.activity.themeStore.title);
            if (!(this.activity.themeStore == null || !AdLoader.loader.isTheme())) {
                if (this.activity.downloader == null) {
                    this.activity.downloader = new ImageLoader();
                }
                this.activity.themeMap.put(this.activity.themeStore.imageUrl, adViewHolder.image);
                this.activity.downloader.load(this.activity.themeStore.imageUrl, this.activity.imageCallback);
            }
            view.setOnClickListener(this.activity.useClickListener);
        }
        return view;
    }
}
