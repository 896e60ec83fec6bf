/*
 * Shows the wallpapers of one category in a paged list. The category id and display name arrive as
 * intent extras under EXTRA_CAT_ID and EXTRA_CAT_NAME. initViews reads them, sets up the list,
 * scroll and refresh listeners, and then calls startLoad. fetchWallpapers makes the blocking HTTP
 * GET for the current page and parses the nested JSON. It reports through the handler as
 * msgSuccess with the list, msgEmpty when the array is empty, or msgError. Only after a full parse
 * does it store the raw response in WallpaperDiskCache.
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
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ThemeAttribute;
import com.lanvafen.v8launcher.data.WallpaperDiskCache;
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

public class WallpaperFallActivity extends Activity implements View.OnClickListener {

	RefreshableView refreshableView;

	private TextView titleView;
	private ListView listView;
	ImageView imageView;
	ImageLoader imageLoader;
	WallpaperFallAdapter adapter;
	private String categoryId;
	protected static String EXTRA_CAT_NAME = "catName";
	public static String EXTRA_CAT_ID = "catId";

	ArrayList<ThemeAttribute> wallpapers = new ArrayList<ThemeAttribute>();
	HashMap cache = new HashMap();
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dev.os10.launcher.free.R.layout.activity_wallpaperfall);
		Log.d("Activity", this.getClass().getName().toString());
		initViews();
	}

	private void initViews() {
		// categoryId may be null if the extra is absent, and string concatenation then puts "null"
		// into the request URL.
		categoryId = this.getIntent().getStringExtra(EXTRA_CAT_ID);
		progressBar = (ProgressBar) findViewById(R.color.highlighted_text_material_dark);
		imageView = (ImageView) findViewById(R.color.highlighted_text_material_light);
		titleView = (TextView) findViewById(R.color.dim_foreground_material_light);
		// Prefixing with "" turns a missing extra into the text "null" instead of passing null to
		// setText.
		titleView.setText("" + this.getIntent().getStringExtra(EXTRA_CAT_NAME));

		refreshableView = (RefreshableView) findViewById(R.color.foreground_material_dark);

		listView = (ListView) findViewById(R.color.foreground_material_light);

		adapter = new WallpaperFallAdapter(this);

		listView.setAdapter(adapter);

		findViewById(R.color.bright_foreground_disabled_material_light).setOnClickListener(this);

		listView.setOnScrollListener(new WallpaperFallScrollListener(this));

		refreshableView.setOnRefreshListener(new WallpaperFallLoadListener(this), 0);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		startLoad();

	}

	/**
	 * 1-based number of the next page to request. It advances only after a non-empty data array,
	 * so empty or failed responses leave it unchanged.
	 */
	int page = 1;

	final void startLoad() {
		fetchInBackground(this);
	}

	private final int msgSuccess = 4;
	private final int msgEmpty = 8;
	private final int msgError = 10;

	private Handler handler = new WallpaperFallHandler(this);

	/**
	 * Synchronized on the activity, so overlapping loads run one after another and cannot both use
	 * the same page value.
	 */
	final synchronized void fetchWallpapers(Context context) {
		String apiUrl = ServerUrls.getCategoryDetailUrl() + "?category_id=" + categoryId;
		// For category id 7 on page 2 the request ends in "?category_id=7&page=2".
		String url = apiUrl + "&page=" + page;
		String content2 = HttpHelper.httpGet(url);
		if (content2 == null) {
			handler.sendEmptyMessage(msgError);
			return;
		}
		Log.e("getInternalWallpaperInfos", "+++++++++" + content2);
		JSONObject json = null;
		// the list the adapter reads changes on the UI thread only: this page's list is handed to the handler
		ArrayList<ThemeAttribute> fetched = new ArrayList<ThemeAttribute>(wallpapers);
		// The early returns for a missing "data" key send no message at all. Only an empty or
		// absent array reaches msgEmpty.
		try {
			json = new JSONObject(content2);
			if (json == null) {
				return;
			}
			if (!json.has("data")) {
				return;
			}
			String jsonData = json.getString("data");

			if (jsonData == null) {
				return;
			}

			json = new JSONObject(jsonData);
			if (json == null) {
				return;
			}

			if (!json.has("data")) {
				return;
			}
			JSONArray jsonArray = json.getJSONArray("data");
			// Tested before page++ and before clearing the copy, so an empty response leaves both
			// the page number and the earlier entries as they were.
			if (jsonArray == null || jsonArray.length() < 1) {
				handler.sendEmptyMessage(msgEmpty);
				return;
			}
			// Page 1 means a fresh load, so copied entries are discarded. Later pages append to
			// the copy of what was already shown.
			if (page == 1) {
				fetched.clear();
			}
			page++;
			for (int i = 0; i < jsonArray.length(); i++) {

				ThemeAttribute entry = new ThemeAttribute();
				json = (JSONObject) jsonArray.get(i);

				// The item fields come from the keys as they stand. A missing key throws
				// JSONException, which sends msgError and drops the whole page even though page
				// was already advanced.
				entry.label = json.getString("imageid");
				entry.key = json.getString("url");
				entry.value = json.getString("url_small");
				fetched.add(entry);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(msgError);
			return;
		}

		// Reached only when every item parsed, so the disk cache never receives a response that
		// failed here.
		WallpaperDiskCache.getInstance().save(content2);
		handler.obtainMessage(msgSuccess, fetched).sendToTarget();
	}

	public void fetchInBackground(Context context) {
		new WallpaperFallLoadThread(this, context).start();
	}

	LoadTarget loadListener = new WallpaperFallImageCallback(this);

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

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (imageLoader != null) {
			imageLoader.setListener((ImageLoaderListener) null);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 10101:
				AdClickHelper.openAdClick("WALLPAPER_OTHER_CLICK");
				// The chooser lists the apps that handle ACTION_SET_WALLPAPER, with EXTRA_TITLE as
				// its heading.
				Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, wallpaperIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, this.getString(dev.os10.launcher.free.R.string.choose_wallpaper));
				startActivity(chooserIntent);
				break;
			case R.color.bright_foreground_disabled_material_light:
				finish();
				break;
			default:
				break;
		}

	}
	View.OnClickListener retryClickListener = new WallpaperFallItemClickListener(this);

}
