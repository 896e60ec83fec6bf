/*
 * Applies a user's checkbox toggle on the hide-apps screen. Checking adds the row's app to
 * HiddenAppStore and hides its visible marker. Unchecking removes the app, then reloads the
 * hidden-only list in that mode or shows the marker again otherwise. It acts only while
 * suppressListener is true, and then sets broadcastPending.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.widget.CompoundButton;

import com.lanvafen.v8launcher.data.HiddenAppStore;

class HideAppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HideAppActivity activity;

	HideAppCheckListener(HideAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {

		if (this.activity.suppressListener) {
			// The holder comes from the checkbox tag that the adapter sets on every bind.
			HideAppViewHolder holder = (HideAppViewHolder) button.getTag();
			if (isChecked) {
				HiddenAppStore.getInstance().add(holder.app);
				holder.visibleIcon.setVisibility(View.INVISIBLE);
			} else {
				HiddenAppStore.getInstance().remove(holder.app);
				if (this.activity.showingHidden) {
					this.activity.loadHiddenApps();
				} else {
					holder.visibleIcon.setVisibility(View.VISIBLE);
				}
			}
			this.activity.broadcastPending = true;
		}
	}
}
