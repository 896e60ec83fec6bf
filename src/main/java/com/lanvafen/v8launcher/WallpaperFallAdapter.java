/*
 * Lays the activity's wallpaper list out as alternating rows: even rows show two images and odd
 * rows show three, so each pair of rows covers five wallpapers. getCount turns the list size into
 * a row count. getView picks a layout by row parity, reuses its holder through the view tag and
 * maps each slot to a list index. A filled slot is tagged with its ThemeAttribute, entered in the
 * activity's cache under its value and queued on the activity's image loader with the shared load
 * listener, which sets the bitmap later. Slots past the end of the list are cleared.
 */
package com.lanvafen.v8launcher;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvafen.v8launcher.data.ThemeAttribute;

import dev.os10.launcher.free.R;

class WallpaperFallAdapter extends BaseAdapter {
	
	/**
	 * Owning activity; every getView call reads or fills its wallpapers, cache, imageLoader,
	 * loadListener and retryClickListener.
	 */
	final WallpaperFallActivity activity;
	
	WallpaperFallAdapter(WallpaperFallActivity activity) {
		this.activity = activity;
	}

	/**
	 * 有几种类型时就重写该方法
	 */
	@Override
	public int getViewTypeCount() {
		// 返回有几类不同布局类型Item的个数
		return 2;
	}

	/**
	 * 获取具体Item布局类型
	 */
	@Override
	public int getItemViewType(int position) {
		// 返回position处的Item是属于那个布局
		return position % 2;
	}

	@Override
	public int getCount() {
		int count = 0;
		Log.e("mWallpaperList", "size()++++++="+activity.wallpapers.size());
		if (activity.wallpapers == null || activity.wallpapers.isEmpty()) {
			count = 0;
		} else if (activity.wallpapers.size() == 1) {
			count = 1;
		} else {
			// 每两行共5张图：偶数行2张，奇数行3张
			if (activity.wallpapers.size() - (activity.wallpapers.size() - 1) / 5 * 5 <= 2) {
				// Each full group of five before the last wallpaper gives two rows, and the
				// remainder of 1 to 5 decides the tail. For example, 7 wallpapers give (6/5)*2 = 2
				// rows plus a remainder of 7-5 = 2, which fits one two-image row, so 3 rows.
				count = (activity.wallpapers.size() - 1) / 5 * 2 + 1;
			} else {
				// A remainder of 3 to 5 needs one two-image row and one three-image row. For
				// example, 8 wallpapers give 2 + 2 = 4 rows, and the last row holds only index 7.
				count = (activity.wallpapers.size() - 1) / 5 * 2 + 2;
			}
		}
		return count;
	}

	/**
	 * A row spans several wallpapers, so no single item or id is returned; getView reads the
	 * activity's list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view 的重用原则
		WallpaperFallTwoImageHolder twoImageHolder = null;
		WallpaperFallThreeImageHolder threeImageHolder = null;
		if (convertView == null) {
			//偶数位置的时候使用item_1的Layout
			if (position == 0 || position % 2 == 0) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_wall_paper_fall_1, null);
				twoImageHolder = new WallpaperFallTwoImageHolder(this);
				twoImageHolder.imageView1 = (ImageView) convertView.findViewById(R.id.img_main_1);
				twoImageHolder.imageView2 = (ImageView) convertView.findViewById(R.id.img_main_2);
				convertView.setTag(twoImageHolder);
			}
			else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_wall_paper_fall_2, null);
				threeImageHolder = new WallpaperFallThreeImageHolder(this);
				threeImageHolder.imageView1 = (ImageView) convertView.findViewById(R.id.img_main_1);
				threeImageHolder.imageView2 = (ImageView) convertView.findViewById(R.id.img_main_2);
				threeImageHolder.imageView3 = (ImageView) convertView.findViewById(R.id.img_main_3);
				convertView.setTag(threeImageHolder);
			}
		} else {
			// A recycled view comes only from rows of the same type, and getItemViewType uses the
			// same parity test, so the tag is the holder class cast here.
			if (position == 0 || position % 2 == 0) {
				twoImageHolder = (WallpaperFallTwoImageHolder) convertView.getTag();
			} else {
				threeImageHolder = (WallpaperFallThreeImageHolder) convertView.getTag();
			}
		}
		
		
		// The loader is created here if the activity has none yet, before the first slot is
		// queued.
		if (activity.imageLoader == null) {
			activity.imageLoader = new ImageLoader();
		}

		if (position == 0 || position % 2 == 0) {
			// Even row p starts at index (p+1)/2*5, which integer division makes p/2*5; row 2
			// covers indexes 5 and 6.
			if ((position + 1) / 2 * 5 + 0 < activity.wallpapers.size()) {
				ThemeAttribute data = activity.wallpapers.get((position + 1) / 2 * 5 + 0);
				twoImageHolder.imageView1.setTag(data);
				// The placeholder shows until the load listener sets the bitmap, and it also hides
				// any image left over from the row this view showed before.
				twoImageHolder.imageView1.setImageResource(R.drawable.loading_img);
				if (data != null) {
					// The cache keys the view by the thumbnail value, so a later row with the same
					// value takes over the entry and only the newest view gets the bitmap.
					activity.cache.put(data.value, twoImageHolder.imageView1);
					activity.imageLoader.load(data.value, activity.loadListener);
					twoImageHolder.imageView1.setOnClickListener(activity.retryClickListener);
				}
			} else {
				// Past the end of the list, clearing the tag, image and listener keeps a recycled
				// view from showing or opening an older wallpaper.
				twoImageHolder.imageView1.setTag(null);
				twoImageHolder.imageView1.setImageDrawable(null);
				twoImageHolder.imageView1.setOnClickListener(null);
			}
			if ((position + 1) / 2 * 5 + 1 < activity.wallpapers.size()) {
				ThemeAttribute data = activity.wallpapers.get((position + 1) / 2 * 5 + 1);
				twoImageHolder.imageView2.setTag(data);
				twoImageHolder.imageView2.setImageResource(R.drawable.loading_img);
				if (data != null) {
					activity.cache.put(data.value, twoImageHolder.imageView2);
					activity.imageLoader.load(data.value, activity.loadListener);
					twoImageHolder.imageView2.setOnClickListener(activity.retryClickListener);
				}
			} else {
				twoImageHolder.imageView2.setTag(null);
				twoImageHolder.imageView2.setImageDrawable(null);
				twoImageHolder.imageView2.setOnClickListener(null);
			}
		}  else {
			// Odd row p starts at p/2*5+2, right after its even partner's two images; row 3 covers
			// indexes 7, 8 and 9.
			if (position / 2 * 5 + 2 < activity.wallpapers.size()) {
				ThemeAttribute data = activity.wallpapers.get(position / 2 * 5 + 2);
				threeImageHolder.imageView1.setTag(data);
				threeImageHolder.imageView1.setImageResource(R.drawable.loading_img);
				if (data != null) {
					activity.cache.put(data.value, threeImageHolder.imageView1);
					activity.imageLoader.load(data.value, activity.loadListener);
					threeImageHolder.imageView1.setOnClickListener(activity.retryClickListener);
				}
			} else {
				threeImageHolder.imageView1.setTag(null);
				threeImageHolder.imageView1.setImageDrawable(null);
				threeImageHolder.imageView1.setOnClickListener(null);
			}
			if (position / 2 * 5 + 3 < activity.wallpapers.size()) {
				ThemeAttribute data = activity.wallpapers.get(position / 2 * 5 + 3);
				threeImageHolder.imageView2.setTag(data);
				threeImageHolder.imageView2.setImageResource(R.drawable.loading_img);
				if (data != null) {
					activity.cache.put(data.value, threeImageHolder.imageView2);
					activity.imageLoader.load(data.value, activity.loadListener);
					threeImageHolder.imageView2.setOnClickListener(activity.retryClickListener);
				}
			} else {
				threeImageHolder.imageView2.setTag(null);
				threeImageHolder.imageView2.setImageDrawable(null);
				threeImageHolder.imageView2.setOnClickListener(null);
			}
			if (position / 2 * 5 + 4 < activity.wallpapers.size()) {
				ThemeAttribute data = activity.wallpapers.get(position / 2 * 5 + 4);
				threeImageHolder.imageView3.setTag(data);
				threeImageHolder.imageView3.setImageResource(R.drawable.loading_img);
				if (data != null) {
					activity.cache.put(data.value, threeImageHolder.imageView3);
					activity.imageLoader.load(data.value, activity.loadListener);
					threeImageHolder.imageView3.setOnClickListener(activity.retryClickListener);
				}
			} else {
				threeImageHolder.imageView3.setTag(null);
				threeImageHolder.imageView3.setImageDrawable(null);
				threeImageHolder.imageView3.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
