/*
 * Shows a pull-to-refresh, two-column list of downloadable themes fetched page by page from a
 * server, and tracks whether the server data changed since the user last opened it. onCreate calls
 * initViews, which wires the views and listeners and starts the background loaders.
 * loadOnlineThemes parses each page into Theme objects and registers them with ThemeManager. It
 * posts the new list to the handler as message 1, or posts message 2 when the request or parsing
 * fails. Two string preferences, the latest and the current data version, are compared by
 * checkHasNewTheme and synchronised in onResume.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanvafen.v8launcher.data.AdItem;
import com.lanvafen.v8launcher.data.Theme;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.widget.RefreshableView;
import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends Activity implements View.OnClickListener {

	private static final String TAG = ThemeActivity.class.getSimpleName();
	HashMap themeMap = new HashMap();

	ArrayList themes = new ArrayList();

	/**
	 * Preference keys shared by the static version helpers and updateCurrentDataVersion.
	 */
	static public String latestVersionKey = "latest_data_version";
	static public String currentVersionKey = "current_data_version";
	static public void setLatestDataVersion(String data) {
		SystemUtils.setStringPref(LaucherApplication.getInstance(), latestVersionKey, data);
		Log.e(TAG, "checkHasNewTheme  setLatestDataVersion  write latestVersion = " + data);
	}
	/**
	 * Reports a new theme unless both versions are stored and equal: current "3" with latest "3"
	 * gives false, while a missing current or latest value gives true.
	 */
	static public boolean checkHasNewTheme() {
		boolean hasNewTheme = true;
		LaucherApplication app = LaucherApplication.getInstance();
		String curVersion = SystemUtils.getStringPref(app, currentVersionKey, null);
		if (curVersion == null) {
			Log.e(TAG, "checkHasNewTheme  true  read curVersion == null");
		} else {
			String latestVersion = SystemUtils.getStringPref(app, latestVersionKey, null);
			if (latestVersion == null) {
				Log.e(TAG, "checkHasNewTheme  true  read latestVersion == null");
			} else {
				if (latestVersion.equals(curVersion)) {
					hasNewTheme = false;
					Log.e(TAG, "checkHasNewTheme  false  equals");
				} else {
					Log.e(TAG, "checkHasNewTheme  true");
				}
			}
		}
		return hasNewTheme;
	}
	public static String themeIdKey = "theme_id";
	ImageView imageView;
	ImageLoader downloader;
	ThemeListAdapter adapter;
	private String currentThemeId;
	ListView listView;
	LayoutInflater inflater;
	RefreshableView refreshableView;
	ProgressBar progressBar;
	boolean refreshing = false;
	boolean dataLoaded = false;
	boolean noMoreData = false;
	AdItem themeStore;
	private int itemWidth; // 列表的条目的宽度
	private int itemHeight;
	private final int modeOne = 1;
	private final int modeTwo = 2;
	/**
	 * Receives message 1 with the fetched list, and message 2 after a failed request or a JSON
	 * error.
	 */
	Handler handler = new ThemeHandler(this);
	boolean loading = true;
	/**
	 * Next server page to request; it starts at 1 and only advances after a page's array has been
	 * parsed.
	 */
	int page = 1;
	/**
	 * Kept as an ArrayList shared with the helper classes built from this activity.
	 */
	ArrayList pendingThemes = new ArrayList();
	LoadTarget imageCallback = new ThemeImageCallback(this);
	View.OnClickListener itemClickListener = new ThemeItemClickListener(this);
	View.OnClickListener useClickListener = new ThemeUseClickListener(this);

	private void initViews() {
		inflater = LayoutInflater.from(this);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		imageView = (ImageView) findViewById(R.id.btn_theme_site);
		refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
		listView = (ListView) findViewById(R.id.listview_theme);
		adapter = new ThemeListAdapter(this);
		// The downloaded-themes selector uses this activity's onClick, which opens
		// ThemeLocalDownloadActivity.
		View downloaded = findViewById(R.id.selector_downloaded);
		downloaded.setOnClickListener(this);
		// The progress bar is optional in the layout, so it is only shown when present.
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// Two loaders start here: a raw thread running ThemeFetchTask, and the ThemeLoadTask
		// started by fetchThemes at the end of this method.
		loadThemesInBackground();

		int mScreenWidth = DisplayDimens.getScreenWidth();
		DisplayDimens.getScreenHeight();
		// Two items share a row, with 30 pixels of total margin, and each keeps a 720:1280
		// portrait ratio; a 1080-pixel screen gives (1080-30)/2 = 525 wide and 525*1280/720 = 933
		// high after integer division.
		itemWidth = (mScreenWidth - 30) / 2;
		itemHeight = itemWidth * 1280 / 720;

		listView.setOnScrollListener(new ThemeScrollListener(this));

		refreshableView.setOnRefreshListener(new ThemeRefreshListener(this), 0);
		fetchThemes(this);
	}

	/**
	 * Performs a synchronous HTTP GET through HttpHelper, so callers must keep it off the UI
	 * thread; loading stays true until a response arrives, even if that response later fails to
	 * parse.
	 */
	final void loadOnlineThemes(Context context) {
        loading = true;
        String url = ServerUrls.getThemeBagListUrl();
        // With page 1 the request ends in "?page=1", and after a successful parse the next call
        // asks for page 2.
        url += "?page=" + page;
        String result = HttpHelper.httpGet(url);
        Log.e(TAG, "getOnlineThemes  result=" + result);
        if (result == null) {
            handler.sendEmptyMessage(2);
        } else {
            loading = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                String value;
                // The outer "data" value is read as a string and parsed again; the array sits
                // under "data" inside that inner object.
                if (jsonObject != null && jsonObject.has("data") && (value = jsonObject.getString("data")) != null) {
                    jsonObject = new JSONObject(value);
                    if (jsonObject != null && jsonObject.has("data")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (array != null) {
                            // the list the adapter reads changes on the UI thread only: this page's list is handed to the handler
                            ArrayList fetched = new ArrayList(themes);
                            // Page 1 is a fresh load or a refresh, so the copy is emptied and the
                            // page replaces the list; later pages are appended after the existing
                            // themes.
                            if (page == 1) {
                                fetched.clear();
                            }
                            page++;
                            for (int i = 0; i < array.length(); i++) {
                                Theme theme = new Theme();
                                jsonObject = (JSONObject) array.get(i);
                                theme.themeId = jsonObject.getString("theme_id");
                                theme.name = jsonObject.getString("name");
                                theme.reservedO = jsonObject.getString("banner");
                                theme.description = jsonObject.getString("describe");
                                theme.reservedG = jsonObject.getString("theme");
                                theme.reservedE = jsonObject.getString("show");
                                theme.size = jsonObject.getString("size");
                                theme.version = jsonObject.getString("version");
                                theme.reservedP = jsonObject.getInt("like");
                                theme.reservedQ = jsonObject.getInt("download");
                                // getJSONArray throws when "breviary" is missing, which sends
                                // message 2 through the catch block and drops the rest of the
                                // page.
                                JSONArray breviary = jsonObject.getJSONArray("breviary");
                                if (breviary != null) {
                                    theme.reservedList.clear();
                                    for (int j = 0; j < breviary.length(); j++) {
                                        value = (String) breviary.get(j);
                                        theme.reservedList.add(value);
                                    }
                                }
                                fetched.add(theme);
                                // Registering each theme by id lets other screens look it up
                                // through ThemeManager.
                                ThemeManager.getInstance().registerTheme(theme.themeId, theme);
                            }
                            dataLoaded = true;
                            handler.obtainMessage(1, fetched).sendToTarget();
                        }
                    }
                }
            } catch (JSONException e) {
                // Any missing or mistyped field in any theme abandons the whole page, and themes
                // parsed before the failure are not posted.
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }

	private void loadThemesInBackground() {
		new Thread(new ThemeFetchTask(this)).start();
	}

	final void reloadThemes() {
		fetchThemes(this);
	}

	final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies the latest data version into the current one, so checkHasNewTheme returns false until
	 * setLatestDataVersion stores a different value.
	 */
	private void updateCurrentDataVersion() {
		LaucherApplication app = LaucherApplication.getInstance();
		String latestVersion = SystemUtils.getStringPref(app, latestVersionKey, null);
		if (latestVersion == null) {
			Log.e(TAG, "checkHasNewTheme  true  read latestVersion == null");
		} else {
			SystemUtils.setStringPref(app, currentVersionKey, latestVersion);
			SystemUtils.setStringPref(app, latestVersionKey, latestVersion);
			Log.e(TAG, "checkHasNewTheme  updateCurrentDataVersion  write curVersion = " + latestVersion);
		}
	}

	public void fetchThemes(Context context) {
		ThemeLoadTask task = new ThemeLoadTask(this, context);
		task.start();
	}
	/**
	 * Captured once in onCreate, unlike currentThemeId, which is re-read on every resume.
	 */
	String currentTheme;
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.selector_downloaded) {
			Intent intent = new Intent(this, ThemeLocalDownloadActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_list_layout);
		Log.d("Activity", getClass().getName().toString());
		currentTheme = ThemeManager.getInstance().getCurrentThemeId();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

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

		// Re-reading the applied theme and redrawing makes a theme applied while the activity was
		// paused show in the list, and opening the screen marks the latest data version as seen.
		currentThemeId = ThemeManager.getInstance().getCurrentThemeId();
		adapter.notifyDataSetChanged();
		updateCurrentDataVersion();
	}
}
