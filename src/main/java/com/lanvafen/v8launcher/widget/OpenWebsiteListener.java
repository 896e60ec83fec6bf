/*
 * Click listener that opens ServerUrls.getTwitterUrl with an ACTION_VIEW intent, started from the
 * layer's context; the clicked view is ignored, and the intent carries no FLAG_ACTIVITY_NEW_TASK.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvafen.v8launcher.utils.ServerUrls;

class OpenWebsiteListener implements View.OnClickListener {
	final Touch3DLayer layer;

	OpenWebsiteListener(Touch3DLayer layer) {
		this.layer = layer;
	}

	public void onClick(View v) {
		String url = ServerUrls.getTwitterUrl();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		layer.getContext().startActivity(intent);
	}
}
