package com.lanvafen.v8launcher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AppItem;

class HideAppViewHolder {
	public AppItem app;
	public CheckBox checkBox;
	public ImageView iconView;
	public TextView titleView;
	public View visibleIcon;
	final HideAppActivity activity;

	HideAppViewHolder(HideAppActivity activity) {
		this.activity = activity;
	}
}
