/*
 * Lazily created singleton that keeps the theme state. It holds installed themes loaded from disk
 * and keyed by folder name, themes registered in memory, and a map from drawable resource ids to
 * icon file names. The current theme id lives in the string preference "current_theme". Each style
 * getter looks up the installed theme for that id and falls back to built-in defaults, some of
 * which depend on isIosDefault. applyTheme saves the id, then hands wallpaper setting to a
 * WallpaperApplyThread. copyDefaultThemeFromAssets chains the asset copy, addTheme and applyTheme.
 */
package com.lanvafen.v8launcher.data;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.facebook.ads.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThemeManager {
	private static final String TAG = ThemeManager.class.getSimpleName();
	private static ThemeManager instance;
	/**
	 * Set by init from the manifest meta-data; once true it is never reset.
	 */
	private static boolean isIosDefault = false;

	/**
	 * The first call runs init, which loads icon names, scans installed themes from disk and reads
	 * the manifest meta-data.
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
			instance.init();
		}
		return instance;
	}

	private HashMap iconNameMap = new HashMap();
	private HashMap reservedMapE = new HashMap();
	private HashMap installedThemes = new HashMap();
	private HashMap registeredThemes = new HashMap();

	public ThemeManager() {
		super();
	}

	/**
	 * Chooses the wallpaper by screen width: up to 480 uses wallpaper1, up to 720 uses wallpaper2,
	 * and anything wider uses wallpaper3. For example, 1080 selects wallpaper3. It returns
	 * silently when the chosen path is null, missing or undecodable. The bitmap is set as-is,
	 * after the screen size is suggested as the desired dimensions.
	 */
	void applyWallpaper(Theme theme, Context context) {
		int screenWidth = DisplayDimens.getScreenWidth();
		int screenHeight = DisplayDimens.getScreenHeight();
		String path = null;
		if (screenWidth <= 480) {
			path = theme.wallpaper1Path;
		} else if (screenWidth <= 720) {
			path = theme.wallpaper2Path;
		} else {
			path = theme.wallpaper3Path;
		}

		if (path != null) {
			File f = new File(path);
			if (f.exists()) {
				WallpaperManager wm = WallpaperManager.getInstance(context);
				Bitmap src = BitmapFactory.decodeFile(path);
				if (src == null) {
					return;
				}
				@SuppressWarnings("unused")
				int wallpaperWidth = src.getWidth();
				@SuppressWarnings("unused")
				int wallpaperHeight = src.getHeight();
				Bitmap wallpaper = src;
				try {
					wm.suggestDesiredDimensions(screenWidth, screenHeight);
					wm.setBitmap(wallpaper);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Runs initIconMap before loadInstalledThemes. It then sets isIosDefault when the
	 * default_theme meta-data equals "IOS".
	 */
	private void init() {
		initIconMap();
		loadInstalledThemes();

		Context context = LaucherApplication.getInstance();

		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (ai != null) {
			String defaultTheme = ai.metaData.getString("default_theme");
			if (defaultTheme.equals("IOS")) {
				isIosDefault = true;
			}
		}

	}

	/**
	 * Maps each built-in drawable id to the file name that replaces it inside a theme's icons
	 * folder. Ids not listed here have no themed replacement.
	 */
	private void initIconMap() {
		iconNameMap.clear();

		iconNameMap.put(R.drawable.abc_btn_check_material, "app__browser.png");
		iconNameMap.put(R.drawable.abc_btn_check_to_on_mtrl_000, "app__calculator.png");
		iconNameMap.put(R.drawable.abc_btn_check_to_on_mtrl_015, "app__camera.png");
		iconNameMap.put(R.drawable.abc_btn_colored_material, "app__clock.png");
		iconNameMap.put(R.drawable.abc_btn_default_mtrl_shape, "app__contacts.png");
		iconNameMap.put(R.drawable.abc_btn_radio_material, "app__dialer.png");
		iconNameMap.put(R.drawable.abc_btn_radio_to_on_mtrl_000, "app__download.png");
		iconNameMap.put(R.drawable.abc_btn_radio_to_on_mtrl_015, "app__gallery.png");
		iconNameMap.put(R.drawable.abc_btn_switch_to_on_mtrl_00001, "app__gsettings.png");
		iconNameMap.put(R.drawable.abc_btn_switch_to_on_mtrl_00012, "app__mail.png");
		iconNameMap.put(R.drawable.abc_cab_background_internal_bg, "app__map.png");
		iconNameMap.put(R.drawable.abc_cab_background_top_material, "app__music.png");
		iconNameMap.put(R.drawable.abc_cab_background_top_mtrl_alpha, "app__settings.png");
		iconNameMap.put(R.drawable.abc_control_background_material, "app__text.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app__videos, "app__videos.png");
		iconNameMap.put(R.drawable.abc_edit_text_material, "app_chrome.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app_com_google_android_talk, "app_com_google_android_talk.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app_facebook, "app_facebook.png");
		iconNameMap.put(R.drawable.abc_ic_commit_search_api_mtrl_alpha, "app_gamecenter.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app_gmail, "app_gmail.png");
		iconNameMap.put(R.drawable.abc_ic_menu_copy_mtrl_am_alpha, "app_google.png");
		iconNameMap.put(R.drawable.abc_ic_menu_cut_mtrl_alpha, "app_googleplus.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app_store, "app_store.png");
		iconNameMap.put(R.drawable.abc_ic_menu_selectall_mtrl_alpha, "app_wallpaper.png");
		iconNameMap.put(R.drawable.abc_ic_menu_share_mtrl_alpha, "app_youtube.png");

		iconNameMap.put(dev.os10.launcher.free.R.drawable.calendar, "calendar.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.home_setting, "home_setting.png");

		iconNameMap.put(R.drawable.abc_item_background_holo_dark, "boost_bg.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.calendar_bg, "calendar_bg.png");

		iconNameMap.put(R.drawable.abc_ic_menu_paste_mtrl_am_alpha, "app_theme.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.weather_bg, "weather_bg.png");
		iconNameMap.put(dev.os10.launcher.free.R.drawable.app_common_bg, "app_common_bg.png");

	}

	/**
	 * Looks for the replacement icon under themeDir/currentId/icons/<mapped name>. It falls back
	 * to getDefaultIcon when there is no current id, the file is missing or decoding fails. A
	 * decoded icon of the wrong size is redrawn with filtering, so a 192x192 file with a 144x144
	 * target becomes 144x144.
	 */
	public Bitmap getIconBitmap(int resourceId) {
		Bitmap bm = null;
		if (iconNameMap == null) {
			return getDefaultIcon(resourceId);
		}
		String currentThemeId = this.getCurrentThemeId();
		if (currentThemeId == null) {
			return getDefaultIcon(resourceId);
		}

		String iconName = (String) iconNameMap.get(resourceId);
		String imagePath = StoragePaths.getThemeDir() + File.separator
				+ currentThemeId + File.separator + Theme.ICONS_DIR_NAME
				+ File.separator + iconName;
		File f = new File(imagePath);
		if (!f.exists()) {
			bm = getDefaultIcon(resourceId);
		} else {
			bm = BitmapFactory.decodeFile(imagePath);
			if (bm == null) {
				bm = getDefaultIcon(resourceId);
			} else {
				int iconWidth = DisplayDimens.getScaledIconWidth();
				int iconHeight = DisplayDimens.getScaledIconHeight();
				if (bm.getWidth() != iconWidth || bm.getHeight() != iconHeight) {
					Bitmap newBm = Bitmap.createBitmap(iconWidth, iconHeight,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(newBm);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm
							.getHeight()), new Rect(0, 0, iconWidth,
							iconHeight), null);
					bm = newBm;
				}
				return bm;
			}
		}

		return bm;
	}
	
	public void saveCurrentThemeId(String themeId) {
		SystemUtils.setStringPref(LaucherApplication.getInstance(), "current_theme", themeId);
	}

	public void registerTheme(String themeId, Theme theme) {
		registeredThemes.put(themeId, theme);
	}

	/**
	 * Only installed themes can be applied; registered ones return false. It returns true as soon
	 * as the thread starts, before the wallpaper is actually set.
	 */
	public boolean applyTheme(Context context, String themeId) {
		Theme theme = (Theme) installedThemes.get(themeId);
		if (theme == null) {
			return false;
		}

		saveCurrentThemeId(themeId);

		if (theme != null) {
			WallpaperApplyThread wallpaperApplyThread = new WallpaperApplyThread(
					this, theme, context);
			wallpaperApplyThread.start();
		}

		return true;
	}

	/**
	 * On success the theme replaces any installed entry with the same id.
	 */
	public boolean addTheme(String zipFile, String themeId) {
		Theme theme = Theme.importTheme(zipFile, themeId);
		if (theme == null)
			return false;

		installedThemes.put(themeId, theme);
		return true;
	}

	/**
	 * Always draws the resource into a new bitmap at the scaled icon size, even when the sizes
	 * already match. The resource must be a BitmapDrawable, otherwise the cast throws
	 * ClassCastException.
	 */
	public Bitmap getDefaultIcon(int resourceId) {
		int iconWidth = DisplayDimens.getScaledIconWidth();
		int iconHeight = DisplayDimens.getScaledIconHeight();
		Bitmap bm = ((BitmapDrawable) LaucherApplication.getInstance().getResources().getDrawable(resourceId)).getBitmap();
		Bitmap newBm = Bitmap.createBitmap(iconWidth, iconHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBm);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(bm,
				new Rect(0, 0, bm.getWidth(), bm.getHeight()),
				new Rect(0, 0, iconWidth, iconHeight), null);
		return newBm;
	}

	/**
	 * Installed themes take precedence over registered ones that share an id.
	 */
	public Theme findTheme(String themeId) {
		Theme t = (Theme) installedThemes.get(themeId);
		if (t != null)
			return t;
		t = (Theme) registeredThemes.get(themeId);
		if (t != null)
			return t;
		return null;
	}

	/**
	 * Rebuilds installedThemes from the theme root's subfolders. Plain files and folders without a
	 * theme name are skipped. If the root did not exist it is created and the current id is set to
	 * "". The current id is also reset to "" when it no longer names an installed theme.
	 */
	public void loadInstalledThemes() {
		installedThemes.clear();
		String themesPath = StoragePaths.getThemeDir();
		File root = new File(themesPath);
		if (!root.exists()) {
			root.mkdirs();
			this.saveCurrentThemeId("");
			return;
		}

		File[] files = root.listFiles();
		for (int i = 0; i < files.length; i++) {
			File theme = files[i];
			if (!theme.isDirectory()) {
				continue;
			}
			String themeId = theme.getName();
			Theme t = Theme.loadTheme(theme.getAbsolutePath(), themeId);
			if (t == null)
				continue;
			installedThemes.put(themeId, t);
		}

		String currentThemeId = getCurrentThemeId();
		if (installedThemes.get(currentThemeId) == null) {
			this.saveCurrentThemeId("");
		}
	}

	public Theme getInstalledTheme(String themeId) {
		Theme t = (Theme) installedThemes.get(themeId);
		return t;
	}

	public String getCurrentThemeId() {
		String themeId = SystemUtils.getStringPref(
				LaucherApplication.getInstance(), "current_theme", null);
		return themeId;
	}

	public Theme getRegisteredTheme(String themeId) {
		Theme t = (Theme) registeredThemes.get(themeId);
		return t;
	}

	/**
	 * Returns installed themes only, in HashMap iteration order.
	 */
	public ArrayList getAllThemes() {
		ArrayList themes = new ArrayList();
		Iterator itr = installedThemes.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			Theme t = (Theme) entry.getValue();
			themes.add(t);
		}
		return themes;
	}

	/**
	 * In this getter and those below, 0 or null in the current theme means unset, and the built-in
	 * fallback is returned instead.
	 */
	public int getCalendarDaySize() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme != null && theme.calendarDaySize != 0) {
			return theme.calendarDaySize;
		}

		return DisplayDimens.getCellSpacing();
	}

	public int getCalendarDateSize() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme != null && theme.calendarDateSize != 0) {
			return theme.calendarDateSize;
		}

		return DisplayDimens.getRowHeight();
	}

	/**
	 * The fallback is 3 for two specific package names and 0 for every other package.
	 */
	public int getCalendarDayPosition() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.calendarDayPosition == 0) {
			Context context = LaucherApplication.getInstance();
			if (context.getPackageName().equals("com.lanvafen.os9launcherhd")
					|| context.getPackageName().equals("com.lanvafen.vsharelauncher")) {
				return 3;
			} else {
				return 0;
			}
		}
		return theme.calendarDayPosition;
	}

	public int getCalendarDatePosition() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.calendarDatePosition == 0) {
			return -2;
		}
		return theme.calendarDatePosition;
	}

	public String getCalendarDayColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.calendarDayColor == null) {
			return "#ffffff";
		}
		return theme.calendarDayColor;
	}

	public String getCalendarDateColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.calendarDateColor == null) {
			return "#000000";
		}
		return theme.calendarDateColor;
	}

	public String getTouchPanelColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.touchPanelColor == null) {
			// The eight-digit form carries an alpha byte before the RGB part, so this default is
			// partly transparent.
			return isIosDefault ? "#96FFFFFF" : "#ffffff";
		}
		return theme.touchPanelColor;
	}

	public String getTouchPanelFontColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.touchPanelFontColor == null) {
			return "#000000";
		}
		return theme.touchPanelFontColor;
	}

	/**
	 * Only a missing theme needs a fallback here, because Theme already starts touchPanelTitle at
	 * 1.
	 */
	public int getTouchPanelTitle() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null) {
			return isIosDefault ? 0 : 1;
		}
		return theme.touchPanelTitle;
	}

	public int getTouchPanelCorner() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null) {
			return isIosDefault ? 30 : 0;
		}
		return theme.touchPanelCorner;
	}

	public int getTouchPanelHaveTitleDiv() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null) {
			return 0;
		}
		return theme.touchPanelHaveTitleDiv;
	}

	public int getTouchPanelHaveItemDiv() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null) {
			return isIosDefault ? 1 : 0;
		}
		return theme.touchPanelHaveItemDiv;
	}

	public String getTouchPanelDivColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.touchPanelDivColor == null) {
			return isIosDefault ? "#e2e3e3" : "#ffffff";
		}
		return theme.touchPanelDivColor;
	}

	public String getTouchPanelWeatherColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.touchPanelWeatherColor == null) {
			return isIosDefault? "#95b0de": "#1f98ff";
		}
		return theme.touchPanelWeatherColor;
	}

	public String getTouchPanelWeatherFontColor() {
		Theme theme = this.getInstalledTheme(this.getCurrentThemeId());
		if (theme == null || theme.touchPanelWeatherFontColor == null) {
			return "#ffffff";
		}
		return theme.touchPanelWeatherFontColor;
	}

	@SuppressWarnings("resource")
	public void copyDefaultThemeFromAssets() {
		Context context = LaucherApplication.getInstance();
		AssetManager assets = context.getAssets();
		String path = StoragePaths.getTempDir() + File.separator + ServerUrls.THEME_OS9;
		File f = new File(path);
		try {
			OutputStream os = new FileOutputStream(path);
			InputStream is = assets.open(ServerUrls.THEME_OS9);
			int len = 0;
			byte[] buf = new byte[1024];
			// Loops while read returns a positive count and stops at -1, end of stream.
			while((len = is.read(buf)) > 0)  {
				os.write(buf, 0, len);
			}
			os.flush();
			is.close();
			os.close();
		} catch (IOException e) {
			Log.e(TAG, "copy assets file failed msg=" + e.getMessage());
			e.printStackTrace();
		}
		
		String themeId = ServerUrls.IOS_VERSION_TAG;
		this.addTheme(path, themeId);
		this.applyTheme(context, themeId);
	}
}
