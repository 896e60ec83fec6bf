package com.lanvafen.v8launcher;

interface OptionSelectListener {
	void onSelect(int index);
}
