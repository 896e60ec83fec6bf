/*
 * Previews one wallpaper and sets it as the device wallpaper. initViews reads the picture id and
 * the small and full URLs from the intent. It passes each non-null URL, small first, to one shared
 * ImageLoader with the same WallpaperPreviewImageCallback. The set button applies the image only
 * when both bitmap and ready are set. This class's own methods never assign them, so they change
 * only from outside those methods.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.facebook.ads.R;

import java.io.IOException;

public class WallpaperPreviewActivity extends Activity implements View.OnClickListener {
	
	ImageView previewView;
	Bitmap bitmap;
	
	boolean ready = false;
	
	TextView setButton;
	
	private int statusBarHeight;
	ProgressBar progressBar;
	
	private ImageLoader imageLoader;
	
	private String picId;
	
	public static String EXTRA_PIC_ID = "picId";
	public static String EXTRA_SMALL_PIC_URL = "smallPicUrl";
	public static String EXTRA_PIC_URL = "picUrl";
	
	private String smallPicUrl;
	String picUrl;

	/**
	 * Suggests the screen size as the wallpaper size before setting the bitmap. An IOException is
	 * only printed, and onClick still goes on to the toast and finish.
	 */
	private void applyWallpaper(Bitmap bm) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		try {
			
			// Suggest the screen size as the wallpaper size
			wallpaperManager.suggestDesiredDimensions(DisplayDimens.getScreenWidth(), DisplayDimens.getScreenHeight());
			wallpaperManager.setBitmap(bm);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dev.os10.launcher.free.R.layout.wallpaper_preview_layout);
		// The status bar becomes translucent only on API 19 and later. On older versions
		// statusBarHeight stays 0.
		if(Build.VERSION.SDK_INT>=19){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarHeight = getStatusBarHeight();
		}
		initViews();
	}
	private void initViews(){
		progressBar = (ProgressBar)findViewById(R.color.highlighted_text_material_dark);
		findViewById(dev.os10.launcher.free.R.id.btn_cancel).setOnClickListener(this);
		setButton = (TextView) findViewById(dev.os10.launcher.free.R.id.btn_set);
		setButton.setOnClickListener(this);
		previewView = (ImageView)findViewById(dev.os10.launcher.free.R.id.pic); 
		previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		picId = this.getIntent().getStringExtra(EXTRA_PIC_ID);
		smallPicUrl = this.getIntent().getStringExtra(EXTRA_SMALL_PIC_URL);
		
		picUrl = this.getIntent().getStringExtra(EXTRA_PIC_URL);
		Log.e("getWallpaperUrl", "Url=>"+picUrl);
		// The loader is created lazily, so both requests share one instance and one callback.
		if (smallPicUrl != null) {
			if(imageLoader == null ){
				imageLoader = new ImageLoader();
			}
			imageLoader.load(smallPicUrl, loadListener);
		}
		if (picUrl != null) {
			if(imageLoader == null ){
				imageLoader = new ImageLoader();
			}
			imageLoader.load(picUrl, loadListener);
		}
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
		
		
	}
	/**
	 * Looks up the platform's status_bar_height dimension by name and returns its pixel size. If
	 * the resource is not found, the id is 0 and the method returns 0.
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		if(imageLoader != null){
			// Detaching the listener keeps late image results from reaching a destroyed activity.
			imageLoader.setListener((ImageLoaderListener) null);
		}
		
		
	} Handler handler = new Handler();
	LoadTarget loadListener = new WallpaperPreviewImageCallback(this);
	
	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case dev.os10.launcher.free.R.id.btn_cancel:
			finish();
			break;
		case dev.os10.launcher.free.R.id.btn_set:
			
			// Tapping set before the image is ready does nothing, and the screen stays open.
			if(bitmap == null || !ready){
				break;	
			}
			applyWallpaper(bitmap);
			Toast.makeText(this, dev.os10.launcher.free.R.string.wallpaper_set_success, Toast.LENGTH_SHORT).show();
			AdClickHelper.openAdClick("WALLPAPER_SET");
			finish();
			break;
		default:
			break;
		}
		
	}

}
