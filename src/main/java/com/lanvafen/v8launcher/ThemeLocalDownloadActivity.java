/*
 * Shows every theme ThemeManager returns in a grid, and closes when the header bar is tapped. The
 * list is read once in onCreate. onResume refreshes currentThemeId and redraws the grid, so a
 * theme applied on another screen is shown correctly when the user comes back. The handler, image
 * callback and click listeners are built with this activity during field initialization, before
 * onCreate runs.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.lanvafen.v8launcher.data.ThemeManager;
import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeLocalDownloadActivity extends Activity implements View.OnClickListener {

	ArrayList localThemes = new ArrayList();
    HashMap thumbnailCache = new HashMap();
	Handler handler = new ThemeLocalHandler(this);
	private GridView gridView;
	private ThemeLocalAdapter adapter;
	String currentThemeId;
	ImageLoader downloader;
	String themeIdKey = "theme_id";
	int requestCode = 888;
	LoadTarget downloadListener = new ThemeLocalImageCallback(this);
	View.OnClickListener backListener = new ThemeLocalItemClickListener(this);
	View.OnClickListener itemListener = new ThemeLocalUseClickListener(this);

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.head_bar) {
			finish();
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme_local);
		Log.d("Activity", getClass().getName().toString());
		ThemeManager themeMgr = ThemeManager.getInstance();
		// Replaces the empty initial list with the one from ThemeManager before the adapter is
		// created.
		localThemes = themeMgr.getAllThemes();

		gridView = (GridView) findViewById(R.id.selected_themes);
		adapter = new ThemeLocalAdapter(this);
		gridView.setAdapter(adapter);
		View headBar = findViewById(R.id.head_bar);
		headBar.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
        // Nothing in this class assigns downloader, so it may still be null here.
        if (downloader != null) {
            downloader.clearCache(null);
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
        ActivityTracker.onResume(this);
        // Re-read on each resume, then the adapter redraws.
        currentThemeId = ThemeManager.getInstance().getCurrentThemeId();
        adapter.notifyDataSetChanged();
    }
}
