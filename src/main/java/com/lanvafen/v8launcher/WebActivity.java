/*
 * Shows the forum market page in a full-screen WebView with JavaScript enabled. A
 * WebProgressChromeClient receives the activity, so page-load progress can reach its progressBar.
 * The back key steps back through the WebView history first and leaves the activity only when no
 * history is left.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanvafen.v8launcher.utils.ServerUrls;

import dev.os10.launcher.free.R;

public class WebActivity extends Activity {
    private WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        Log.d("Activity", this.getClass().getName().toString());
        webView = (WebView) findViewById(com.facebook.ads.R.color.material_deep_teal_500);
        progressBar = (ProgressBar)findViewById(com.facebook.ads.R.color.highlighted_text_material_dark);
        webView.getSettings().setJavaScriptEnabled(true);
        // Load the URL
        webView.loadUrl(ServerUrls.getForumMarketUrl());
        webView.setWebChromeClient(new WebProgressChromeClient(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has pages to return to. Only after that does the
        // default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

   
}
