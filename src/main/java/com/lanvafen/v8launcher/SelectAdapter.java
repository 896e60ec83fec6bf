package com.lanvafen.v8launcher;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.os10.launcher.free.R;

class SelectAdapter extends BaseAdapter {
	final SingleSelectActivity activity;

	SelectAdapter(SingleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return SingleSelectActivity.items.length;
	}

	@Override
	public Object getItem(int position) {
		return SingleSelectActivity.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(R.layout.single_select_item, null);
			SelectHolder newHolder = new SelectHolder();
			newHolder.textView = (TextView) convertView.findViewById(R.id.select_text);
			newHolder.colorView = convertView.findViewById(R.id.select_color);
			newHolder.iconView = (ImageView) convertView.findViewById(R.id.select_icon);
			newHolder.checkView = (ImageView) convertView.findViewById(R.id.select_check);
			convertView.setOnClickListener(this.activity.clickListener);
			convertView.setTag(R.id.select_text, newHolder);
		}
		SelectHolder holder = (SelectHolder) convertView.getTag(R.id.select_text);
		convertView.setTag(position);
		String item = SingleSelectActivity.items[position];
		holder.textView.setVisibility(SingleSelectActivity.mode == 1 ? View.GONE : View.VISIBLE);
		holder.colorView.setVisibility(SingleSelectActivity.mode == 1 ? View.VISIBLE : View.GONE);
		holder.iconView.setVisibility(SingleSelectActivity.mode == 2 ? View.VISIBLE : View.GONE);
		if (SingleSelectActivity.mode == 1) {
			holder.colorView.setBackgroundColor(Color.parseColor(item));
		} else {
			holder.textView.setText(item);
		}
		if (SingleSelectActivity.mode == 2) {
			holder.iconView.setImageResource(this.activity.iconIds[position]);
		}
		holder.checkView.setVisibility(position == SingleSelectActivity.defaultValue ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
