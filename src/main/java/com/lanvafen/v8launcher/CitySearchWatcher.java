package com.lanvafen.v8launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {
	final CityListActivity activity;

	CitySearchWatcher(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			this.activity.clearButton.setVisibility(View.VISIBLE);
			this.activity.search(s.toString());
		} else {
			this.activity.clearButton.setVisibility(View.GONE);
			this.activity.allCities = null;
			this.activity.refreshList();
		}
	}
}
