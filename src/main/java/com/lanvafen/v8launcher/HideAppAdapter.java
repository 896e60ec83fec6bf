/*
 * Lists apps for the hide-apps screen, with each row's checkbox checked when HiddenAppStore
 * reports the app hidden. Each row's holder is stored on the row and on its checkbox, so the
 * shared check listener can find the app behind a toggle. Binding sets the checkbox itself, and
 * suppressListener is lowered around that step so only user taps reach the store.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.HiddenAppStore;

import dev.os10.launcher.free.R;

class HideAppAdapter extends BaseAdapter {
	final HideAppActivity activity;

	HideAppAdapter(HideAppActivity activity) {
		this.activity = activity;

	}

	@Override
	public int getCount() {
		// A null app list shows as zero rows.
		return this.activity.allApps != null ? this.activity.allApps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(R.layout.hide_app_list_item, null);
			HideAppViewHolder newHolder = new HideAppViewHolder(this.activity);
			newHolder.titleView = (TextView) convertView.findViewById(R.id.app_title);
			newHolder.iconView = ((ImageView) convertView.findViewById(R.id.app_icon));
			newHolder.visibleIcon = convertView.findViewById(R.id.visible_icon);
			newHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.hidden_checkbox));
			// The listener is attached once, when the row is made; recycled rows keep it and only
			// their holder contents change.
			newHolder.checkBox.setOnCheckedChangeListener(this.activity.checkedListener);
			convertView.setTag(newHolder);
		}

		AppItem app = (AppItem) this.activity.allApps.get(position);
		HideAppViewHolder holder = (HideAppViewHolder) convertView.getTag();
		holder.app = app;
		holder.titleView.setText(app.title);
		// The check listener reads this tag to find the app the toggled row now shows.
		holder.checkBox.setTag(holder);
		if (app.icon != null)
			holder.iconView.setImageBitmap(app.icon);
		// the check listener ignores changes made while binding the row
		this.activity.suppressListener = false;
		// The visible marker is hidden for hidden apps and shown for the others; in hidden-only
		// mode it is taken out of the layout below.
		if (HiddenAppStore.getInstance().isHidden(app.activityName)) {
			holder.visibleIcon.setVisibility(View.INVISIBLE);
			holder.checkBox.setChecked(true);
		} else {
			holder.visibleIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(false);
		}
		if (activity.showingHidden) {
			holder.visibleIcon.setVisibility(View.GONE);
		}
		// Restored after binding so that later user taps are handled again.
		this.activity.suppressListener = true;
		return convertView;
	}
}
