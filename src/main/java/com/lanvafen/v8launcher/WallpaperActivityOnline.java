/*
 * Shows a paged list of wallpaper categories loaded from a server. onCreate inflates the layout
 * and calls initViews, which wires the scroll and pull-to-refresh listeners and starts the first
 * load. fetchInBackground hands the work to a new WallpaperLoadThread. fetchWallpapers makes a
 * blocking HTTP GET, parses the nested JSON and returns nothing; it posts its outcome to the
 * handler as msgSuccess with the new list, or as msgError. The page counter and the loaded and
 * hasMore flags are package-visible state shared with the helper listeners built with this
 * activity.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanvafen.v8launcher.data.AdTracker;
import com.lanvafen.v8launcher.data.ThemeEntry;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.widget.RefreshableView;
import com.facebook.ads.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperActivityOnline extends Activity implements
		View.OnClickListener {
	
	com.lanvafen.v8launcher.data.AdItem wallpaperStore;
	String cachePath;
	
	ArrayList wallpapers = new ArrayList();
	ListView listView;
	ProgressBar progressBar;
	
	WallpaperListAdapter adapter;
	
	HashMap wallpaperMap = new HashMap();
	ImageLoader imageLoader;
	private boolean loading = false;
	boolean loaded = false;
	boolean hasMore = true;
	boolean refreshing = false;
	ArrayList items = new ArrayList();
	
	RefreshableView refreshableView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Hide ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dev.os10.launcher.free.R.layout.wallpaper_seting_online_layout);
		Log.d("Activity", this.getClass().getName().toString());
		cachePath = AdTracker.a(this);
		
		initViews();
		

	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// This class never assigns imageLoader, so it may still be null here, and the check skips
		// the reset in that case.
		if(imageLoader != null){
			imageLoader.setListener((ImageLoaderListener) null);
		}
		
		
	}

	
	
	ImageView imageView;
	
	/**
	 * 1-based number of the next page to request. fetchWallpapers advances it only after a data
	 * array parses, so a failed request asks for the same page again.
	 */
	int page = 1;
	
	private void initViews(){
		progressBar = (ProgressBar)findViewById(R.color.highlighted_text_material_dark);
		refreshableView = (RefreshableView) findViewById(R.color.foreground_material_dark);
		
		imageView = (ImageView)findViewById(R.color.highlighted_text_material_light);
		listView = (ListView) findViewById(dev.os10.launcher.free.R.id.wallpaper_listview);
		adapter = new WallpaperListAdapter(this);
		findViewById(R.color.material_grey_850).setOnClickListener(this);
		findViewById(R.color.material_grey_800);
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
		
		listView.setOnScrollListener(new WallpaperScrollListener(this));
		refreshableView.setOnRefreshListener(new WallpaperRefreshListener(this),0);
		// Runs last so the adapter and listeners already exist when the background load starts.
		fetchInBackground(this);
	}
	
	final void startLoad(){
		fetchInBackground(this);
	}
	
	private final int msgSuccess = 4;
	private final int msgError = 5;
	private Handler handler = new WallpaperHandler(this);
	
	/**
	 * Synchronized on the activity, so overlapping calls run one after another and cannot both
	 * read and advance the same page value.
	 */
	final synchronized void fetchWallpapers(Context context) {
		
		// hasMore stays true while the request is pending and when it returns null. It turns false
		// as soon as any response arrives, even if parsing later stops early.
		hasMore = true;
		// With page 3 the request is the category URL followed by "?page=3".
		String content2 = HttpHelper.httpGet(ServerUrls.getCategoryUrl()+"?page="+page);
		if (content2 == null) {
			 handler.sendEmptyMessage(msgError);
			return;
		}
		hasMore = false;
		Log.e("getInternalWallpaperInfos","+++++++++"+content2);
		JSONObject json = null;
		// the list the adapter reads changes on the UI thread only: this page's list is handed to the handler
		ArrayList fetched = new ArrayList(wallpapers);
		// Each early return inside this block sends no message, so neither success nor error
		// reaches the handler and loaded keeps its old value.
		try {
			json = new JSONObject(content2);
			if(json==null){
				
				return;
			}
			if(!json.has("data")){
				
				return;
			}
			String jsonData = json.getString("data");

			if(jsonData==null){
				
				return;
			}
			
			json = new JSONObject(jsonData);
			if(json==null){
				
				return;
			}
			
			if(!json.has("data")){
				
				return;
			}
			JSONArray jsonArray = json.getJSONArray("data");
			if(jsonArray == null){
				
				return;
			}
			// Page 1 means a fresh load, so the copied earlier entries are dropped. Later pages
			// append: ten entries on page 1 leave page at 2, and ten more on page 2 give twenty.
			if(page ==1){
				fetched.clear();
			}
			page ++; 
			
			for(int i =0 ;i<  jsonArray.length();i++){
				
				ThemeEntry entry = new ThemeEntry();
				json = (JSONObject) jsonArray.get(i);
				
				// getString throws JSONException for a missing key, so one bad item sends the
				// error message and drops the whole page, and page has already been advanced.
				entry.id = json.getString("category_id");
				entry.title = json.getString("picture");
				entry.url = json.getString("amount");
				entry.iconPath = json.getString("category_name_en");
				
				fetched.add(entry);
			}
			
			
			

		} catch (JSONException e) {
			 handler.sendEmptyMessage(msgError);
			e.printStackTrace();
			return;
		}
		
		loaded = true;
		// The message carries the complete list, earlier pages included, not just the new items.
		handler.obtainMessage(msgSuccess, fetched).sendToTarget();
	}

	public void fetchInBackground(Context context) {
		new WallpaperLoadThread(this, context).start();
	}
	LoadTarget loadListener = new WallpaperImageCallback(this);
	
	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.color.material_grey_850:
			finish();
			break;
		case 10101:
			AdClickHelper.openAdClick("WALLPAPER_OTHER_CLICK");
			// The chooser lists the apps that handle ACTION_SET_WALLPAPER, with EXTRA_TITLE as its
			// heading.
			Intent wallpaperIntent=new Intent(Intent.ACTION_SET_WALLPAPER);
			Intent chooserIntent=new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, wallpaperIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, this.getString(dev.os10.launcher.free.R.string.choose_wallpaper));
			startActivity(chooserIntent);
			break;
		default:
			break;
		}

	}
	
	View.OnClickListener refreshClickListener = new WallpaperCategoryClickListener(this);
	
	View.OnClickListener retryClickListener = new WallpaperAdClickListener(this);
	


}
