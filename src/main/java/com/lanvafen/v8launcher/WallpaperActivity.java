/*
 * Shows the built-in wallpapers in a grid and offers a system chooser for other wallpaper apps.
 * initViews applies topMargin to the cut view, then calls loadWallpapers. loadWallpapers sizes
 * every cell from the first built-in bitmap's aspect ratio and the grid's column count. Each
 * tile's tag holds the matching server URL, and taps on a tile go to WallpaperItemClickListener.
 * Tapping the "other" entry reports an ad click and opens the chooser.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;
import dev.os10.launcher.free.R;

import java.util.HashMap;

public class WallpaperActivity extends Activity implements View.OnClickListener {
	private GridLayout wallpaperGrid;
	private HashMap wallpaperMap = new HashMap();
    int topMargin = 0;

	/**
	 * Parallel to wallpaperTags by index. The loading loop runs over this array's length, so both
	 * arrays must be the same length.
	 */
	private int[] wallpaperIds = {R.drawable.wallpaper_builtin_1, R.drawable.wallpaper_builtin_2, R.drawable.wallpaper_builtin_3};
	private String[] wallpaperTags = {ServerUrls.getServer() + "/files/builtin/1.jpg",
			ServerUrls.getServer() + "/files/builtin/2.jpg", ServerUrls.getServer() + "/files/builtin/3.jpg"};
	private void initViews() {
		View view = findViewById(R.id.other_wallpaper);
		view.setOnClickListener(this);
		wallpaperGrid = (GridLayout) findViewById(R.id.wallpaper_grid);

		View layout = findViewById(R.id.cut_view);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		// Changes the existing LayoutParams directly. This takes effect without a layout request
		// because it runs in onCreate, before the first layout pass.
		params.topMargin = topMargin;
		loadWallpapers();
	}
	/**
	 * Field initializers run in source order at construction, so this listener exists before
	 * onCreate calls initViews.
	 */
	View.OnClickListener itemClickListener = new WallpaperItemClickListener(this);

	private void loadWallpapers() {
        wallpaperGrid.removeAllViews();
        // The first built-in wallpaper sets the size for every cell, and its drawable must be a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(wallpaperIds[0])).getBitmap();
        int originW = bitmap.getWidth();
        int originH = bitmap.getHeight();
        int screenWidth = DisplayDimens.getScreenWidth();
        int itemWidth = screenWidth / wallpaperGrid.getColumnCount();
        // For example, a 1080 px screen with 3 columns gives 360 px wide cells, and a 1080x1920
        // source gives 1920*360/1080 = 640 px tall.
        int itemHeight = originH * itemWidth / originW;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < wallpaperIds.length; i++) {
            // Inflated with no parent. The cell size comes from the GridLayout.LayoutParams built
            // below.
            View v = inflater.inflate(R.layout.wallpaper_grid_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.wallpaper);
            int id = wallpaperIds[i];
            String tag = wallpaperTags[i];
            imageView.setImageResource(id);
            // The tag carries the server URL for this index, so the click listener can tell which
            // tile was tapped.
            imageView.setTag(tag);
            imageView.setOnClickListener(itemClickListener);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            wallpaperGrid.addView(v, new GridLayout.LayoutParams(params));
        }
    }

    @Override
	public void onClick(View view) {
	 	if (view.getId() == R.id.other_wallpaper) {
            AdClickHelper.openAdClick("WALLPAPER_OTHER_CLICK");
            // Wraps a SET_WALLPAPER intent in a CHOOSER intent with a title, so the system lists
            // every app that can set wallpaper.
            Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
            Intent chooseIntent = new Intent("android.intent.action.CHOOSER");
            chooseIntent.putExtra("android.intent.extra.INTENT", intent);
            chooseIntent.putExtra("android.intent.extra.TITLE", getString(R.string.choose_wallpaper));
            startActivity(chooseIntent);
        }
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_seting_layout);
		Log.d("Activity", getClass().getName().toString());
		initViews();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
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
    }
}
