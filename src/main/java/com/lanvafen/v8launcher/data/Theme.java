/*
 * Unpacks a theme zip into its own folder under the theme root and builds a Theme from that
 * folder's top-level entries. importTheme runs unzip and then loadTheme, which matches each entry
 * against the fixed file names below. It reads JSON metadata and widget styling with
 * parseThemeInfo and parseWidgetInfo, and records wallpaper and screenshot paths. A folder yields
 * a Theme only when its themeInfo.xml supplies a name, so loadTheme returns null for a folder
 * without it.
 */
package com.lanvafen.v8launcher.data;

import android.util.Log;

import com.lanvafen.v8launcher.utils.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Theme {
	private static String LOG_TAG = Theme.class.getSimpleName();
	public String themeId;
	public String themePath;
	public String previewPicPath;
	public String wallpaper1Path;
	public String wallpaper2Path;
	public String wallpaper3Path;
	/**
	 * Absolute paths of the files in the screenshots folder, in the order listFiles returns them;
	 * empty when that folder is absent.
	 */
	public ArrayList screenshotPaths;
	public String name;
	public String size;
	public String version;
	public String description;

	public String reservedE;
	public String reservedO;
	public int reservedP;
	public int reservedQ;
	public String reservedG;
	public ArrayList reservedList;

	public int calendarDaySize;
	public int calendarDateSize;
	public String calendarDayColor;
	public String calendarDateColor;
	public int calendarDayPosition;
	public int calendarDatePosition;

	public String touchPanelColor;
	public String touchPanelFontColor;
	/**
	 * Starts at 1 and stays so unless widgetInfo.xml sets touch_panel_title, so a theme without
	 * the key still reports 1.
	 */
	public int touchPanelTitle = 1;
	public int touchPanelCorner;
	public int touchPanelHaveTitleDiv = 0;
	public int touchPanelHaveItemDiv = 0;
	public String touchPanelDivColor;
	public String touchPanelWeatherColor;
	public String touchPanelWeatherFontColor;

	public int clockHourHandWidth;
	public int clockMinuteHandWidth;
	public int clockSecondHandWidth;
	public String clockHourHandColor;
	public String clockMinuteHandColor;
	public String clockSecondHandColor;

	/**
	 * Both .xml names hold JSON text, which parseThemeInfo and parseWidgetInfo hand to JSONObject.
	 */
	public static String THEME_INFO_FILE_NAME = "themeInfo.xml";
	public static String WIDGET_INFO_FILE_NAME = "widgetInfo.xml";
	public static String PREVIEW_PIC_FILE_NAME = "pic.jpg";
	public static String WALLPAPER1_FILE_NAME = "wallpaper1.jpg";
	public static String WALLPAPER2_FILE_NAME = "wallpaper2.jpg";
	public static String WALLPAPER3_FILE_NAME = "wallpaper3.jpg";
	public static String ICONS_DIR_NAME = "icons";
	public static String SCREENSHOTS_DIR_NAME = "screenshots";

	public Theme() {
		super();
		reservedList = new ArrayList();
		screenshotPaths = new ArrayList();
	}

	/**
	 * Resolves a zip entry name under descDir and rejects any name whose canonical path leaves it.
	 * Example: with descDir /t/x, the entry ../y resolves to /t/y, which does not start with
	 * /t/x/, so a ZipException is thrown. The trailing separator in prefix keeps a sibling such as
	 * /t/xy from passing as inside /t/x.
	 */
	private static File entryFile(String descDir, String entryName)
			throws IOException {
		String basePath = new File(descDir).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		File file = new File(descDir + File.separator + entryName);
		String path = file.getCanonicalPath();
		if (!path.equals(basePath) && !path.startsWith(prefix)) {
			throw new ZipException("Entry outside target dir: " + entryName);
		}
		return file;
	}

	/**
	 * Extracts every entry of zipFile into descDir, sending each name through entryFile first. The
	 * return value is 0 whenever the method returns normally; failures surface only as
	 * IOException.
	 */
	private static int unzip(File zipFile, String descDir) throws IOException {
		ensureDir(descDir);

		ZipFile zf = new ZipFile(zipFile);
		for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			if (entry.isDirectory()) {
				Log.e(LOG_TAG, "upZipFile folder=" + entry.getName());
				String str = descDir + File.separator + entry.getName();
				Log.e(LOG_TAG, "upZipFile str = " + str);
				// Creates only the last level of the folder; deeper levels are created by the
				// mkdirs for file entries below.
				File decompressDirFile = entryFile(descDir, entry.getName());
				decompressDirFile.mkdir();
				continue;
			}
			Log.e(LOG_TAG, "upZipFile file=" + entry.getName());
			File desFile = entryFile(descDir, entry.getName());
			File parentDir = desFile.getParentFile();
			// Parent folders are created here because a file entry can come before its folder
			// entry, or the zip may have no folder entries.
			if (parentDir != null && !parentDir.exists())
				parentDir.mkdirs();
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					desFile));
			InputStream is = new BufferedInputStream(zf.getInputStream(entry));
			int readLen = 0;
			byte[] buf = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at the end of the entry.
			while ((readLen = is.read(buf, 0, 1024)) != -1) {
				os.write(buf, 0, readLen);
			}
			is.close();
			os.close();
		}
		zf.close();
		Log.e(LOG_TAG, "upZipFile finish");
		return 0;
	}

	/**
	 * Returns null if extraction throws; otherwise returns whatever loadTheme returns for the
	 * folder named by themeId, which is also null if the zip carried no theme name.
	 */
	public static Theme importTheme(String zipFile, String themeId) {
		String themePath = StoragePaths.getThemeDir() + File.separator
				+ themeId;

		boolean isSuccess = true;
		try {
			unzip(new File(zipFile), themePath);
		} catch (ZipException e) {
			isSuccess = false;
			e.printStackTrace();
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		}

		if (!isSuccess)
			return null;

		File f = new File(zipFile);
		// The source zip is deleted only after a successful extraction, and only when the VM exits
		// rather than immediately.
		f.deleteOnExit();

		return loadTheme(themePath, themeId);
	}

	/**
	 * Returns the whole file as UTF-8 text, or "" on any exception, so callers can treat empty
	 * text as nothing to parse.
	 */
	private static String readFileText(String filePath) {
		String readFileText = "";
		try {
			FileInputStream ism = new FileInputStream(filePath);
			byte[] buffer = new byte[ism.available()];
			ism.read(buffer);
			readFileText = EncodingUtils.getString(buffer, "UTF-8");
			ism.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readFileText;
	}

	/**
	 * Copies name, size, version and description from the JSON object. A key that is missing
	 * leaves its field unchanged, null on a new Theme. Malformed JSON is only logged.
	 */
	private static void parseThemeInfo(String filePath, Theme theme) {
		String text = readFileText(filePath);
		if (text == null || text.length() == 0)
			return;

		JSONObject root = null;
		try {
			root = new JSONObject(text);
			if (root != null) {
				if (root.has("name")) {
					theme.name = (root.getString("name"));
				}
				if (root.has("size")) {
					theme.size = (root.getString("size"));
				}
				if (root.has("version")) {
					theme.version = (root.getString("version"));
				}
				if (root.has("description")) {
					theme.description = (root.getString("description"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a Theme from the top-level entries of the folder filePath; nested files are not
	 * scanned. Entries are matched by exact name, so files listed in any order fill independent
	 * fields.
	 */
	public static Theme loadTheme(String filePath, String themeId) {
		Log.e(LOG_TAG, "readThemeFile filePath=" + filePath + ", themeId="
				+ themeId);
		Theme theme = new Theme();
		theme.themeId = new String(themeId);
		theme.themePath = filePath;

		File[] files = new File(filePath).listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.getName().equals(THEME_INFO_FILE_NAME)) {
				parseThemeInfo(f.getAbsolutePath(), theme);
			} else if (f.getName().equals(PREVIEW_PIC_FILE_NAME)) {
				theme.previewPicPath = f.getAbsolutePath();
			} else if (f.getName().equals(WALLPAPER1_FILE_NAME)) {
				theme.wallpaper1Path = f.getAbsolutePath();
			} else if (f.getName().equals(WALLPAPER2_FILE_NAME)) {
				theme.wallpaper2Path = f.getAbsolutePath();
			} else if (f.getName().equals(WALLPAPER3_FILE_NAME)) {
				theme.wallpaper3Path = f.getAbsolutePath();
			} else if (f.getName().equals(ICONS_DIR_NAME)) {
				// icons are read on demand by ThemeManager
			} else if (f.getName().equals(WIDGET_INFO_FILE_NAME)) {
				parseWidgetInfo(f.getAbsolutePath(), theme);
			} else if (f.getName().equals(SCREENSHOTS_DIR_NAME)) {
				if (f.isDirectory()) {
					// Replaces the list created by the constructor with one filled from the
					// folder's files.
					theme.screenshotPaths = new ArrayList();
					File[] screenshotFiles = f.listFiles();
					for (int j = 0; j < screenshotFiles.length; j++) {
						File sf = screenshotFiles[j];
						theme.screenshotPaths.add(sf.getAbsolutePath());
					}
				}
			}
		}

		// A theme is valid only if parseThemeInfo set a name. A folder without a usable
		// themeInfo.xml therefore gives null, and loadInstalledThemes skips it.
		if (theme.name == null)
			return null;
		return theme;
	}

	private static void ensureDir(String path) {
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * Copies calendar, touch-panel and clock-hand settings from the JSON object. Keys that are
	 * missing leave int fields at 0 (touchPanelTitle at 1) and string fields at null. ThemeManager
	 * treats those values as a cue to use its own defaults.
	 */
	private static void parseWidgetInfo(String filePath, Theme theme) {
		String text = readFileText(filePath);
		if (text == null || text.length() == 0)
			return;

		JSONObject root = null;
		try {
			root = new JSONObject(text);
			if (root != null) {
				if (root.has("calendar_day_size")) {
					theme.calendarDaySize = (root.getInt("calendar_day_size"));
				}
				if (root.has("calendar_date_size")) {
					theme.calendarDateSize = (root.getInt("calendar_date_size"));
				}
				if (root.has("calendar_day_color")) {
					theme.calendarDayColor = (root.getString("calendar_day_color"));
				}
				if (root.has("calendar_date_color")) {
					theme.calendarDateColor = (root.getString("calendar_date_color"));
				}
				if (root.has("calendar_day_position")) {
					theme.calendarDayPosition = (root.getInt("calendar_day_position"));
				}
				if (root.has("calendar_date_position")) {
					theme.calendarDatePosition = (root.getInt("calendar_date_position"));
				}

				if (root.has("touch_panel_color")) {
					theme.touchPanelColor = root.getString("touch_panel_color");
				}
				if (root.has("touch_panel_font_color")) {
					theme.touchPanelFontColor = root
							.getString("touch_panel_font_color");
				}
				if (root.has("touch_panel_corner")) {
					theme.touchPanelCorner = root.getInt("touch_panel_corner");
				}
				if (root.has("touch_panel_title")) {
					theme.touchPanelTitle = root.getInt("touch_panel_title");
				}
				if (root.has("touch_panel_have_title_div")) {
					theme.touchPanelHaveTitleDiv = root
							.getInt("touch_panel_have_title_div");
				}
				if (root.has("touch_panel_have_item_div")) {
					theme.touchPanelHaveItemDiv = root
							.getInt("touch_panel_have_item_div");
				}
				if (root.has("touch_panel_div_color")) {
					theme.touchPanelDivColor = root
							.getString("touch_panel_div_color");
				}
				if (root.has("touch_panel_weather_color")) {
					theme.touchPanelWeatherColor = root
							.getString("touch_panel_weather_color");
				}
				if (root.has("touch_panel_weather_font_color")) {
					theme.touchPanelWeatherFontColor = root
							.getString("touch_panel_weather_font_color");
				}

				if (root.has("clock_hour_hand_width")) {
					theme.clockHourHandWidth = root
							.getInt("clock_hour_hand_width");
				}
				if (root.has("clock_minute_hand_width")) {
					theme.clockMinuteHandWidth = root
							.getInt("clock_minute_hand_width");
				}
				if (root.has("clock_second_hand_width")) {
					theme.clockSecondHandWidth = root
							.getInt("clock_second_hand_width");
				}
				if (root.has("clock_hour_hand_color")) {
					theme.clockHourHandColor = root
							.getString("clock_hour_hand_color");
				}
				if (root.has("clock_minute_hand_color")) {
					theme.clockMinuteHandColor = root
							.getString("clock_minute_hand_color");
				}
				if (root.has("clock_second_hand_color")) {
					theme.clockSecondHandColor = root
							.getString("clock_second_hand_color");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
