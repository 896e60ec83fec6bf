/*
 * Feeds city search results to a list view. Each row shows one entry of the activity's
 * visibleCities and keeps that entry in its holder. Every row sends taps to the activity's shared
 * click listener, which reads the city back from the holder.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.LocationInfo;

import dev.os10.launcher.free.R;

class CityListAdapter extends BaseAdapter {
	final CityListActivity activity;

	CityListAdapter(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null result list shows as zero rows instead of failing.
		return this.activity.visibleCities != null ? this.activity.visibleCities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Clicks read the city from the row's holder tag rather than through getItem, so null is
		// returned here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(R.layout.city_list_item, null);
			TextView titleView = (TextView) convertView.findViewById(com.facebook.ads.R.color.material_grey_300);
			CityViewHolder newHolder = new CityViewHolder(this.activity);
			newHolder.titleView = titleView;
			convertView.setTag(newHolder);
		}
		LocationInfo location = (LocationInfo) this.activity.visibleCities.get(position);
		CityViewHolder holder = (CityViewHolder) convertView.getTag();
		if (holder != null) {
			holder.titleView.setText(location.city);
			holder.city = location;
		}
		// The same shared listener is set on every bind, so recycled rows keep working after their
		// holder content changes.
		convertView.setOnClickListener(this.activity.clickListener);
		return convertView;
	}
}
