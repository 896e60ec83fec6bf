/*
 * Shows one theme, chosen by the id in the launching Intent, and lets the user download it, update
 * it, apply it or like it. Likes and downloads are also reported to the server. readIntentTheme
 * looks up the theme in ThemeManager and notes the version of its registered copy. initViews fills
 * in the texts and posts a ThemeDetailRefreshTask to run 500 ms later. updateButton turns the
 * current state into the action button's label. downloadTheme and reportLikeOrDownload make HTTP
 * calls inline and report back only through handler messages stateDownloaded, stateLiked and
 * stateFailed. The downloading flag and themeFilePath are shared between those calls and the UI
 * thread.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.v8launcher.data.Theme;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;
import dev.os10.launcher.free.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailActivity extends Activity implements View.OnClickListener {

	private String TAG = ThemeDetailActivity.class.getSimpleName();

	Theme theme;
	private TextView downloadButton;
	ImageView likeButton;
	private LinearLayout gallery;
	private boolean downloading;
	ImageLoader downloader;
	/**
	 * Cleared on the first like tap that sends a request; after that, onClick ignores like taps.
	 */
	boolean canLike = true;
	private String themeFilePath;
	private String installedVersion;
	private final int stateDownloaded = 1;
	private final int stateLoaded = 2;
	private final int stateLiked = 3;
	private final int stateFailed = 5;
	private Handler handler = new ThemeDetailHandler(this);

	/**
	 * Builds a URL such as base?theme_id=42&type=like. The reply is nested like the theme list,
	 * and stateLiked is sent only for a like whose inner object has "data". Download reports send
	 * no message, and JSON errors are printed and then ignored.
	 */
	final void reportLikeOrDownload(Context context, String themeId, boolean isLike) {
		String reportLikeUrl = ServerUrls.getThemeBagLikeDownloadUrl();
		String url = reportLikeUrl + "?theme_id=" + themeId;
		if (isLike) {
			url += "&type=" + "like";
		} else {
			url += "&type=" + "download";
		}

		String result = HttpHelper.httpGet(url);
		Log.e(TAG, "getOnlineThemes  result=" + result);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null && jsonObject.has("data")) {
					String value = jsonObject.getString("data");
					if (value != null) {
						jsonObject = new JSONObject(value);
						if (jsonObject != null && jsonObject.has("data") && isLike) {
							handler.sendEmptyMessage(stateLiked);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void reportInBackground(String themeId, boolean isLike) {
		ThemeDetailDownloadThread thread = new ThemeDetailDownloadThread(this, themeId, isLike);
		thread.start();
	}

	private void readIntentTheme() {
		Intent intent = getIntent();
		String themeId = intent.getStringExtra(ThemeActivity.themeIdKey);
		if (themeId != null) {
			ThemeManager themeMgr = ThemeManager.getInstance();
			theme = themeMgr.findTheme(themeId);
		}
		// finish() only schedules closing, so onCreate keeps going. That is why initViews checks
		// theme for null.
		if (theme == null) {
			finish();
		}
		// If no registered copy exists, installedVersion stays null and updateButton never offers
		// an update.
		Theme registered = ThemeManager.getInstance().getRegisteredTheme(themeId);
		if (registered != null) {
			installedVersion = registered.version;
		}
	}
	private void initViews() {
		if (theme != null) {
			gallery = (LinearLayout) findViewById(R.id.gallery);
			downloadButton = (TextView) findViewById(R.id.download_btn);
			downloadButton.setOnClickListener(this);
			View back_nav = findViewById(R.id.topbar);
			back_nav.setOnClickListener(this);
			TextView caption = (TextView) findViewById(R.id.text_caption);
			caption.setText(theme.name);
			TextView description = (TextView) findViewById(R.id.description);
			description.setText(theme.description);
			TextView size = (TextView) findViewById(R.id.theme_size);
			size.setText("" + theme.size);
			TextView themeDown = (TextView) findViewById(R.id.theme_download_num);
			// The download count comes from the registered copy's reservedQ. The field is blank
			// when there is no registered copy.
			Theme curTheme = ThemeManager.getInstance().getRegisteredTheme(theme.themeId);
			if (curTheme != null) {
				themeDown.setText("" + curTheme.reservedQ);
			} else {
				themeDown.setText("");
			}
			likeButton = (ImageView) findViewById(R.id.btn_theme_like);
			likeButton.setOnClickListener(this);
			// Like state is saved per theme under the theme id plus "|like", for example
			// "42|like", and defaults to not liked.
			boolean hasLiked = SystemUtils.getBooleanPref(this, theme.themeId + "|like", false);
			if (!hasLiked) {
				likeButton.setImageResource(R.drawable.heart_blue);
			} else {
				likeButton.setImageResource(R.drawable.heart_blue_2);
			}
			handler.postDelayed(new ThemeDetailRefreshTask(this), 500);
		}
	}

	/**
	 * Relies on findTheme still returning a theme for this id. A null result would fail on
	 * theme.name.
	 */
	final void refreshTheme() {
		ThemeManager themeMgr = ThemeManager.getInstance();
		theme = themeMgr.findTheme(theme.themeId);
		TextView caption = (TextView) findViewById(R.id.text_caption);
		caption.setText(theme.name);
		TextView description = (TextView) findViewById(R.id.description);
		description.setText(theme.description);
	}

	final void loadGallery() {
        // The gallery height is 0 until the first layout pass, so this must run after layout.
        // Width keeps a 720:1280 aspect; for example, a height of 800 gives (800*720)/1280 = 450.
        int imageHeight = gallery.getHeight();
        int imageWidth = (imageHeight * 720) / 1280;
        // Removing the old views lets repeated calls rebuild the gallery without duplicating
        // images.
        gallery.removeAllViews();
        ArrayList screenshots = theme.screenshotPaths;
        boolean bLocal = true;
        // Local screenshot paths are preferred. With none, the remote preview URLs in reservedList
        // are used.
        if (screenshots == null || screenshots.size() == 0) {
            bLocal = false;
            screenshots = theme.reservedList;
        }
        for (int i = 0; i < screenshots.size(); i++) {
            String url = (String) screenshots.get(i);
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            params.leftMargin = 5;
            params.rightMargin = 5;
            gallery.addView(imageView, params);
            imageView.setBackgroundColor(0xFFFFFFFF);
            // The loading placeholder stays until a local URI or the image callback replaces it.
            imageView.setImageResource(R.drawable.loading_img);
            if (bLocal) {
                imageView.setImageURI(Uri.parse(url));
            } else if (url != null) {
				if (downloader == null) {
					// The ImageLoader is created only when the first remote image is needed.
					downloader = new ImageLoader();
				}
				ThemeDetailImageCallback target = new ThemeDetailImageCallback(this, imageView);
				downloader.load(url, target);
            }
        }
    }

	/**
	 * Decision order: if this is the current theme, a differing known version shows "update"
	 * (enabled), otherwise "using" (disabled). Next, an active download shows "downloading"
	 * (disabled). Next, an installed theme shows "update" or "use". Otherwise the button shows
	 * "download and use" followed by the size in parentheses.
	 */
	private void updateButton() {
        String currentId = ThemeManager.getInstance().getCurrentThemeId();
        if (theme.themeId.equals(currentId)) {
        	if ((installedVersion != null) && !installedVersion.equals(theme.version)) {
                String update = getResources().getString(R.string.theme_btn_update);
                downloadButton.setText(update);
                downloadButton.setEnabled(true);
        	} else {
                String using = getResources().getString(R.string.theme_btn_Using);
                downloadButton.setText(using);
                downloadButton.setEnabled(false);
        	}
        } else if (downloading) {
            String downloadIng = getResources().getString(R.string.theme_btn_downloading);
            downloadButton.setText(downloadIng);
            downloadButton.setEnabled(false);
        } else {
            if (ThemeManager.getInstance().getInstalledTheme(theme.themeId) != null) {
            	if ((installedVersion != null) && !installedVersion.equals(theme.version)) {
                    String update = getResources().getString(R.string.theme_btn_update);
                    downloadButton.setText(update);
                    downloadButton.setEnabled(true);
            	} else {
                    String use = getResources().getString(R.string.theme_btn_use);
                    downloadButton.setText(use);
                    downloadButton.setEnabled(true);
            	}
            } else {
                String downloadAndUse = getResources().getString(R.string.theme_btn_download_and_use);
                downloadButton.setText(downloadAndUse + "(" + theme.size  + ")");
                downloadButton.setEnabled(true);
            }
        }
    }

	private void onDownloadButtonClick() {
        // A non-null installedVersion means a registered copy was found in readIntentTheme. Its
        // download URL in reservedG is copied over before downloading again.
        if ((installedVersion != null) && !installedVersion.equals(theme.version)) {
			Theme registerTheme = ThemeManager.getInstance().getRegisteredTheme(theme.themeId);
			theme.reservedG = registerTheme.reservedG;
			startDownload();
		} else {
			if (ThemeManager.getInstance().getInstalledTheme(theme.themeId) != null) {
				useTheme();
			} else {
				startDownload();
			}
		}
        // startDownload has already set downloading, so this call immediately shows the
        // downloading state.
        updateButton();
    }
	final void downloadTheme() {
		 
        // The file name is built from the theme id. An id with separators or ".." could resolve
        // outside the temp directory, and the check below refuses it and reports failure.
        themeFilePath = StoragePaths.getTempDir() + File.separator + theme.themeId + ".theme";
        if (!isInTempDir(themeFilePath)) {
            downloading = false;
            handler.sendEmptyMessage(stateFailed);
            return;
        }
        // A result of 0 counts as failure. downloading is cleared before any message is sent, so
        // the handler's UI update sees the final state. A download report is sent only when the
        // download succeeds.
        int result  = HttpHelper.downloadFile(theme.reservedG, themeFilePath);
        downloading = false;
        if (result == 0) {
            handler.sendEmptyMessage(stateFailed);
        } else {
        	reportInBackground(theme.themeId, false);
        	handler.sendEmptyMessage(stateDownloaded);
        }
    }

	/**
	 * Compares canonical paths, which resolves ".." and links, and accepts only files directly
	 * inside the temp directory. For example, temp/abc.theme passes, while temp/../x.theme and
	 * temp/sub/x.theme fail. An IOException counts as not inside.
	 */
	private static boolean isInTempDir(String path) {
		try {
			File base = new File(StoragePaths.getTempDir() + File.separator).getCanonicalFile();
			File parent = new File(path).getCanonicalFile().getParentFile();
			return parent != null && parent.equals(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Adds the downloaded file to ThemeManager and sets installedVersion to this version, so the
	 * update offer goes away.
	 */
	final void applyDownloadedTheme() {
        ThemeManager.getInstance().addTheme(themeFilePath, theme.themeId);
        installedVersion = theme.version;
        updateButton();
    }

    final void useTheme() {
        String selectedId = theme.themeId;
        if (ThemeManager.getInstance().applyTheme(this, selectedId)) {
        	Toast.makeText(this, R.string.set_theme_success, 2000).show();
			// The ad click is reported only when the theme is applied successfully.
			AdClickHelper.openAdClick("THEME_USE");
        } else {
            Toast.makeText(this, R.string.set_theme_failed, 2000).show();
        }
        updateButton();
    }

    public void startDownload() {
    	// Set before the thread starts, so the next updateButton call shows the downloading state
    	// right away.
    	downloading = true;
    	ThemeDetailLoadThread downloadTask = new ThemeDetailLoadThread(this);
    	downloadTask.start();
    }

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if(viewId == R.id.download_btn) {
			onDownloadButtonClick();
		} else if(viewId == R.id.topbar) {
            finish();
		} else if(viewId == R.id.btn_theme_like) {
			if (canLike) {
				// A theme already marked as liked gets a failure toast instead of a new request.
				boolean hasLiked = SystemUtils.getBooleanPref(this, theme.themeId + "|like", false);
				if (!hasLiked) {
					canLike = false;
					reportInBackground(theme.themeId, true);
				} else {
					Toast.makeText(this, R.string.like_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.theme_detail_layout);
		Log.d("Activity", getClass().getName().toString());
		readIntentTheme();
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
		updateButton();
	}
}
