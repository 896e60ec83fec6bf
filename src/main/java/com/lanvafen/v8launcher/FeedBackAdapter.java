/*
 * Shows the feedback conversation held in the activity's items list. Developer replies (type 1)
 * use one row layout and the user's messages use another. Reporting two view types keeps the two
 * layouts apart when rows are recycled. A holder in each row's tag caches the child views, so
 * binding only has to set the message text.
 */
package com.lanvafen.v8launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dev.os10.launcher.free.R;

class FeedBackAdapter extends BaseAdapter {
	final FeedBackActivity activity;

	FeedBackAdapter(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 maps to view type 1 and every other type maps to 0, matching the count of 2
		// returned by getViewTypeCount.
		return 1 == ((FeedBackMessage) this.activity.items.get(position)).type ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackMessage message = (FeedBackMessage) this.activity.items.get(position);
		// A recycled convertView comes only from a row of the same view type, so the layout picked
		// here by message type still fits when the view is reused.
		if (convertView == null) {
			if (1 == message.type)
				convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.custom_fb_dev_reply, null);
			else
				convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.custom_fb_user_reply, null);
			FeedBackViewHolder newHolder = new FeedBackViewHolder(this);
			newHolder.textView = ((TextView) convertView.findViewById(com.facebook.ads.R.color.primary_text_default_material_light));
			newHolder.progressBar = ((ProgressBar) convertView.findViewById(com.facebook.ads.R.color.primary_text_default_material_dark));
			newHolder.iconView = ((ImageView) convertView.findViewById(com.facebook.ads.R.color.primary_material_light));
			newHolder.statusView = ((TextView) convertView.findViewById(com.facebook.ads.R.color.primary_text_disabled_material_dark));
			convertView.setTag(newHolder);
		}
		FeedBackViewHolder holder = (FeedBackViewHolder) convertView.getTag();
		holder.textView.setText(message.content);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
