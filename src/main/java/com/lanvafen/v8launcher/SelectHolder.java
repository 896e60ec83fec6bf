package com.lanvafen.v8launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SelectHolder {
	TextView textView;
	View colorView;
	ImageView iconView;
	ImageView checkView;
}
