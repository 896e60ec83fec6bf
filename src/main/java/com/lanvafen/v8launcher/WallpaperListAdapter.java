/*
 * Feeds the online wallpaper category list and can insert one ad row among the activity's
 * wallpapers entries. The ad row appears only when wallpaperStore is set, the loader enables
 * wallpaper ads, and the list is longer than getWallpaperLocation. Entries after that slot are
 * read at position minus one. Images load through the activity's shared ImageLoader into views
 * found via wallpaperMap. Each row's image is tagged with its URL so WallpaperImageCallback can
 * skip views that have since been reused.
 */
package com.lanvafen.v8launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ThemeEntry;
import com.lanvafen.v8launcher.data.AdLoader;

import dev.os10.launcher.free.R;

class WallpaperListAdapter extends BaseAdapter {
    final WallpaperActivityOnline activity;

    WallpaperListAdapter(WallpaperActivityOnline wallpaperActivityOnline) {
        this.activity = wallpaperActivityOnline;
    }

    public int getCount() {
        // Example: 8 entries with the slot at 2 give 9 rows; 2 entries with slot 2 give 2 rows and
        // no ad.
        return (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || this.activity.wallpapers.size() <= 0 || this.activity.wallpapers.size() <= AdLoader.loader.getWallpaperLocation()) ? this.activity.wallpapers.size() : this.activity.wallpapers.size() + 1;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getItemViewType(int position) {
        // Returns 1 only for the ad slot; the two types keep ad views and entry views apart when
        // recycling.
        return (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || position != AdLoader.loader.getWallpaperLocation()) ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        WallpaperItemViewHolder itemholder = null;
        WallpaperAdViewHolder adholder = null;
        ThemeEntry item;
        if (view == null) {
            if (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || position != AdLoader.loader.getWallpaperLocation()) {
                view = LayoutInflater.from(this.activity).inflate(R.layout.item_wall_paper_list, null);
                WallpaperItemViewHolder holder = new WallpaperItemViewHolder(this.activity);
                holder.image = (ImageView) view.findViewById(R.id.img_main);
                holder.name = (TextView) view.findViewById(R.id.txt_cat_name);
                holder.count = (TextView) view.findViewById(R.id.txt_cat_amount);
                view.setTag(holder);
                itemholder = holder;
            } else {
                view = LayoutInflater.from(this.activity).inflate(R.layout.item_ad_view, null);
                adholder = new WallpaperAdViewHolder(this.activity);
                adholder.image = (ImageView) view.findViewById(R.id.image_ad_item_main);
                adholder.name = (TextView) view.findViewById(R.id.txt_ad_item_name);
                view.setTag(adholder);
            }
        } else if (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || position != AdLoader.loader.getWallpaperLocation()) {
            itemholder = (WallpaperItemViewHolder) view.getTag();
        } else {
            adholder = (WallpaperAdViewHolder) view.getTag();
        }
        if (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || position != AdLoader.loader.getWallpaperLocation()) {
            itemholder.image.setImageResource(R.drawable.loading_img);
            // With the slot at 2, row 4 shows wallpapers.get(3), while rows before the slot map
            // one to one.
            if (this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper() || position <= AdLoader.loader.getWallpaperLocation()) {
                item = (ThemeEntry) this.activity.wallpapers.get(position);
            } else {
                item = (ThemeEntry) this.activity.wallpapers.get(position - 1);
            }
            itemholder.item = item;
            // The ThemeEntry fields are used as they stand: title is the image URL key, iconPath
            // the shown name and url the count text.
            itemholder.image.setTag(item.title);
            itemholder.name.setText(item.iconPath);
            itemholder.count.setText(item.url);
            // A null title leaves the placeholder image. Otherwise the view is registered in
            // wallpaperMap before the load so the callback can find it.
            if (item.title != null) {
                if (this.activity.imageLoader == null) {
                    this.activity.imageLoader = new ImageLoader();
                }
                this.activity.wallpaperMap.put(item.title, itemholder.image);
                this.activity.imageLoader.load(item.title, this.activity.loadListener);
            }
            // Entry rows use refreshClickListener, while the ad row below uses retryClickListener.
            view.setOnClickListener(this.activity.refreshClickListener);
        } else {
            adholder.image.setImageResource(R.drawable.loading_img);
            // The AdItem is kept on the holder for WallpaperAdClickListener to report and open.
            adholder.ad = this.activity.wallpaperStore;
            adholder.image.setTag(this.activity.wallpaperStore.imageUrl);
            adholder.name.setText(this.activity.wallpaperStore.title);
            if (!(this.activity.wallpaperStore == null || !AdLoader.loader.isWallpaper())) {
                if (this.activity.imageLoader == null) {
                    this.activity.imageLoader = new ImageLoader();
                }
                this.activity.wallpaperMap.put(this.activity.wallpaperStore.imageUrl, adholder.image);
                this.activity.imageLoader.load(this.activity.wallpaperStore.imageUrl, this.activity.loadListener);
            }
            view.setOnClickListener(this.activity.retryClickListener);
        }
        return view;
    }
}
