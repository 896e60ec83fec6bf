/*
 * Logs each page-load progress value reported for the web activity's WebView, and once progress
 * reaches 100 it hides the activity's progress bar with GONE.
 */
package com.lanvafen.v8launcher;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	
	final WebActivity activity;
	
	WebProgressChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Log.e("WebView", "newProgress = " + newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
