/*
 * Models one launcher grid entry, either an installed app or a built-in tile such as wallpaper,
 * theme, settings, weather, boost, market or ad, and persists it in the content provider table at
 * Provider.appInfoUri. loadItems turns every row into an item and snapshots its slot into the
 * stored fields, while saveItem updates or inserts the row matched by package and activity and
 * then evicts any other row sitting in the same slot. The factory methods build built-in tiles
 * with blank icons, and launchItem dispatches on the type field. The market target used by the ad
 * tile is kept in string preferences, with the vShare values as defaults.
 */
package com.lanvafen.v8launcher.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lanvafen.v8launcher.CityListActivity;
import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.SettingActivity;
import com.lanvafen.v8launcher.ThemeActivity;
import com.lanvafen.v8launcher.WallpaperActivityOnline;
import com.lanvafen.v8launcher.WeatherDetailActivity;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AppItem {

	/**
	 * Values for the type field; launchItem acts only on wallpaper, theme, settings, weather and
	 * ad, and any other type does nothing when launched.
	 */
	public static int TYPE_APP = 1;
	public static int TYPE_SHORTCUT = 2;
	public static int TYPE_BOOST = 3;
	public static int TYPE_FOLDER = 4;
	public static int TYPE_ENTRY = 5;
	public static int TYPE_WEATHER = 6;
	public static int TYPE_WALLPAPER = 7;
	public static int TYPE_SETTINGS = 8;
	public static int TYPE_THEME = 9;
	public static int TYPE_MARKET = 10;
	public static int TYPE_AD = 11;
	/**
	 * Built-in tiles use these keys as both packageName and activityName. loadItems and saveItem
	 * match them with contains, so any package name containing "wallpaper" or "theme" is treated
	 * the same way.
	 */
	public static String BOOST_KEY = "boost";
	public static String WALLPAPER_KEY = "wallpaper";
	public static String SETTINGS_KEY = "home.setting";
	public static String THEME_KEY = "theme";
	public static String WEATHER_KEY = "weather";
	public static String MARKET_PACKAGE = "com.lanvafen.v8.market";
	public static String AD_PACKAGE = "com.lanvafen.ad";
	public static String VSHARE_ACTIVITY = "com.vshare.market.lite.SplashActivity";
	public static String VSHARE_PACKAGE = "com.vshare.market.lite";
	public static String VSHARE_URL = "https://play.google.com/store/apps/details?id=com.vshare.market.lite";
	/**
	 * Preference keys behind the market getters and setters; the update time key has only a getter
	 * here, defaulting to the string "0".
	 */
	public static String PREF_MARKET_ACTIVITY = "market_activity";
	public static String PREF_MARKET_PACKAGE = "market_pkgname";
	public static String PREF_MARKET_DOWNLOAD_URL = "market_download_url";
	public static String PREF_MARKET_UPDATE_TIME = "market_update_time";

	/**
	 * Columns requested from the provider; loadItems reads every one except _id.
	 */
	private static String[] PROJECTION = { "_id", "title", "activity", "package", "icon", "issystem",
			"page", "position", "folder_id", };

	public String packageName;
	public String activityName;
	public String title;
	public String subtitle;
	/**
	 * type is not written by saveItem, so items returned by loadItems keep type 0 until something
	 * else sets it.
	 */
	public int type;
	
	public String extra;

	/**
	 * True only for items built by the factory methods; it is not persisted.
	 */
	public boolean builtIn = false;

	// item position
	public int page;
	/**
	 * -1 means the item has no slot; saveItem skips slot eviction unless both page and position
	 * are set.
	 */
	public int position;

	/**
	 * -1 means the item sits on a home page rather than inside a folder; only then does saveItem
	 * clear the FolderInfo slot.
	 */
	public long folderId;

	// stored item position
	public int storedPage;
	/**
	 * Snapshot of page and position as read by loadItems, left unchanged when page or position
	 * move later.
	 */
	public int storedPosition;

	public Bitmap icon;
	/**
	 * Built-in tiles use 1; rows from the table carry whatever was stored.
	 */
	public int isSystem;
	
	//for Ad item
	public String vshareActivity;
	public String vsharePackage;
	/**
	 * Filled only by createAdItem; launchItem takes the market target from preferences, not from
	 * these fields.
	 */
	public String downloadUrl;

	/**
	 * Starts unplaced and outside any folder, with type 0 and subtitle and extra left null.
	 */
	public AppItem() {
		packageName = null;
		activityName = null;
		title = null;
		folderId = -1;
		page = -1;
		position = -1;
		storedPage = -1;
		storedPosition = -1;
		isSystem = 0;
		icon = null;
	}

	/**
	 * packageName, activityName and title must be non-null, because new String throws
	 * NullPointerException on null. type, builtIn, subtitle, extra and the ad fields are not
	 * copied, and the icon Bitmap is shared rather than duplicated.
	 */
	public AppItem(AppItem other) {
		packageName = new String(other.packageName);
		activityName = new String(other.activityName);
		title = new String(other.title);
		folderId = other.folderId;
		page = other.page;
		position = other.position;
		storedPage = other.storedPage;
		storedPosition = other.storedPosition;
		isSystem = other.isSystem;
		icon = other.icon;
	}

	/**
	 * Returns null, not an empty list, when the query yields no cursor or no rows, so callers must
	 * check for null.
	 */
	public static ArrayList loadItems(Context context) {
		ArrayList items = null;
		Cursor cursor = context.getContentResolver().query(Provider.appInfoUri, PROJECTION,
				null, null, null);

		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
			} else {
				items = new ArrayList();

				for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
					AppItem item = new AppItem();

					item.title = cursor.getString(cursor.getColumnIndex("title"));
					item.packageName = cursor.getString(cursor.getColumnIndex("package"));
					item.activityName = cursor.getString(cursor.getColumnIndex("activity"));
					item.folderId = cursor.getLong(cursor.getColumnIndex("folder_id"));
					item.isSystem = cursor.getInt(cursor.getColumnIndex("issystem"));

					item.page = cursor.getInt(cursor.getColumnIndex("page"));
					item.position = cursor.getInt(cursor.getColumnIndex("position"));
					// Both stored fields start equal to the live slot just read.
					item.storedPage = item.page;
					item.storedPosition = item.position;

					// A null blob leaves icon null; BitmapFactory.decodeByteArray also returns
					// null for data it cannot decode.
					byte[] iconData = cursor.getBlob(cursor.getColumnIndex("icon"));
					if (iconData != null) {
						item.icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
					}
					// Requires a non-null package column, since contains is called on it; the log
					// only covers wallpaper, theme and market rows.
					if (item.packageName.contains(WALLPAPER_KEY) || item.packageName.contains(THEME_KEY)
							|| item.packageName.contains(MARKET_PACKAGE)) {
						Log.e("icon",
								"readIcon++++" + item.title + " page=" + item.page
										+ " position=" + item.position + " storedPage="
										+ item.storedPage + " storePosition="
										+ item.storedPosition + " FolderID="
										+ item.folderId);
					}
					items.add(item);
				}
				cursor.close();
			}
		}
		return items;
	}
	
	/**
	 * Removes every row in that slot of that folder, whatever app it holds; for example page 2,
	 * pos 5, folderId -1 deletes all top-level rows at page 2 position 5.
	 */
	public static void deleteItem(Context context, int page, int pos, long folderId) {
		ContentResolver resolver = context.getContentResolver();
		String where = "page=" + page + " and position=" + pos + " and folder_id=" + folderId;
		resolver.delete(Provider.appInfoUri, where, null);
	}
	
	public static void saveMarketActivity(Context context, String activity) {
		SystemUtils.setStringPref(context, PREF_MARKET_ACTIVITY, activity);
	}
	
	public static void saveMarketPackage(Context context, String packageName) {
		SystemUtils.setStringPref(context, PREF_MARKET_PACKAGE, packageName);
	}

	/**
	 * The title comes through the application instance, so that instance must exist. The icon is a
	 * fully transparent ARGB_8888 bitmap at the scaled icon size, and page and position stay -1
	 * from the constructor.
	 */
	public static AppItem createWallpaperItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.item_wallpaper_title);
		item.type = TYPE_WALLPAPER;
		item.activityName = WALLPAPER_KEY;
		item.packageName = WALLPAPER_KEY;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}

	/**
	 * Same construction as the wallpaper tile, keyed by THEME_KEY.
	 */
	public static AppItem createThemeItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.item_theme_title);
		item.type = TYPE_THEME;
		item.activityName = THEME_KEY;
		item.packageName = THEME_KEY;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}

	/**
	 * Settings tile; its key "home.setting" serves as both package and activity name.
	 */
	public static AppItem createSettingsItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.launcher_settings);
		item.type = TYPE_SETTINGS;
		item.activityName = SETTINGS_KEY;
		item.packageName = SETTINGS_KEY;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}

	/**
	 * Boost tile built the same way, with type TYPE_BOOST.
	 */
	public static AppItem createBoostItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.item_boost_title);
		item.type = TYPE_BOOST;
		item.activityName = BOOST_KEY;
		item.packageName = BOOST_KEY;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}
	
	/**
	 * Shows the market title but carries TYPE_AD, which is what launchItem acts on; it also fills
	 * the vShare fallback fields.
	 */
	public static AppItem createAdItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.v8_market);
		item.type = TYPE_AD;
		item.activityName = AD_PACKAGE;
		item.packageName = AD_PACKAGE;
		item.vshareActivity = VSHARE_ACTIVITY;
		item.vsharePackage = VSHARE_PACKAGE;
		item.downloadUrl = VSHARE_URL;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}

	public static AppItem createWeatherItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.weather_item);
		item.type = TYPE_WEATHER;
		item.activityName = WEATHER_KEY;
		item.packageName = WEATHER_KEY;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}
	
	/**
	 * Shares the ad tile's title, but its type TYPE_MARKET gets no branch in launchItem.
	 */
	public static AppItem createMarketItem() {
		Context context = LaucherApplication.getInstance();
		AppItem item = new AppItem();
		item.title = context.getResources().getString(R.string.v8_market);
		item.type = TYPE_MARKET;
		item.activityName = MARKET_PACKAGE;
		item.packageName = MARKET_PACKAGE;
		item.isSystem = 1;

		item.builtIn = true;
		item.icon = Bitmap.createBitmap(DisplayDimens.getScaledIconWidth(),
				DisplayDimens.getScaledIconHeight(), Bitmap.Config.ARGB_8888);
		return item;
	}

	/**
	 * Returns null for a missing or recycled bitmap. PNG is lossless, so the quality value 100 has
	 * no effect on the output.
	 */
	static byte[] toPngBytes(Bitmap bm) {
		ByteArrayOutputStream oStream = null;
		byte[] bytes;
		if (bm == null || bm.isRecycled()) {
			bytes = null;
		} else {
			oStream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, oStream);
			bytes = oStream.toByteArray();

			try {
				oStream.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return bytes;
	}

	/**
	 * A null item is ignored. packageName must be non-null, because contains is called on it
	 * below.
	 */
	public static void saveItem(Context context, AppItem item) {
		if (item == null) {
			return;
		}
		if (item.icon == null) {
		}
		// Only these columns plus the icon are written; type, builtIn and the stored slot fields
		// are not.
		ContentValues cv = new ContentValues();
		cv.put("title", item.title);
		cv.put("package", item.packageName);
		cv.put("activity", item.activityName);
		cv.put("folder_id", item.folderId);
		cv.put("issystem", item.isSystem);
		cv.put("page", item.page);
		cv.put("position", item.position);

		ContentResolver cr = context.getContentResolver();
		String where = "package=\'" + item.packageName + "\' and " + "activity=\'"
				+ item.activityName + "\'";
		Cursor cursor = cr.query(Provider.appInfoUri, PROJECTION, where, null, null);
		boolean isWallpaper = item.packageName.contains(WALLPAPER_KEY);
		boolean isTheme = item.packageName.contains(THEME_KEY);
		boolean isMarket = item.packageName.contains(MARKET_PACKAGE);
		if (isWallpaper || isTheme || isMarket) {
			Log.e("icon",
					"saveIcon++++ AppInfo" + item.title + " page=" + item.page
							+ " position=" + item.position + " storedPage="
							+ item.storedPage + " storePosition=" + item.storedPosition
							+ " FolderID=" + item.folderId);
		}
		// With no cursor the row is inserted, and slot eviction below is skipped.
		if (cursor == null) {
			cv.put("icon", toPngBytes(item.icon));
			cr.insert(Provider.appInfoUri, cv);
		} else {
			// An existing row keeps its stored icon unless the application reports ready, so only
			// the other columns are refreshed.
			if (cursor.getCount() != 0) {
				// existing rows only get the icon rewritten when the application reports ready
				boolean providerReady = LaucherApplication.getInstance().getReady();
				if (providerReady) {
					cv.put("icon", toPngBytes(item.icon));
				}
				cr.update(Provider.appInfoUri, cv, where, null);
			} else {
				cv.put("icon", toPngBytes(item.icon));
				cr.insert(Provider.appInfoUri, cv);
			}

			cursor.close();

			// remove other items occupying the new position
			if (item.page != -1 && item.position != -1) {
				String oldWhere = "page=" + item.page + " and position=" + item.position
						+ " and folder_id=" + item.folderId + " and not (package=\'"
						+ item.packageName + "\'" + " and activity=\'"
						+ item.activityName + "\')";
				cr.delete(Provider.appInfoUri, oldWhere, null);

				if (item.folderId == -1) {
					FolderInfo.clearSlot(context, item.page, item.position);
				}
			}
		}
	}

	/**
	 * Falls back to the vShare activity when nothing has been saved.
	 */
	public static String getMarketActivity(Context context) {
		return (SystemUtils.getStringPref(context, PREF_MARKET_ACTIVITY, VSHARE_ACTIVITY));
	}
	
	public static String getMarketPackage(Context context) {
		return (SystemUtils.getStringPref(context, PREF_MARKET_PACKAGE, VSHARE_PACKAGE));
	}
	
	public static void saveMarketDownloadUrl(Context context, String downloadUrl){
		SystemUtils.setStringPref(context, PREF_MARKET_DOWNLOAD_URL, downloadUrl);
	}
	
	public static String getMarketDownloadUrl(Context context) {
		return (SystemUtils.getStringPref(context, PREF_MARKET_DOWNLOAD_URL, VSHARE_URL));
	}

	/**
	 * The stored value is a string, with "0" when unset.
	 */
	public static String getMarketUpdateTime(Context context) {
		return (SystemUtils.getStringPref(context, PREF_MARKET_UPDATE_TIME, "0"));
	}

	/**
	 * Dispatches on type; unhandled types return without doing anything.
	 */
	public static void launchItem(Context context, AppItem item) {
		if (item.type == TYPE_WALLPAPER) {
			Intent intent = new Intent(context, WallpaperActivityOnline.class);
			context.startActivity(intent);
			AdClickHelper.openAdClick("WALLPAPER_CLICK");
		} else if (item.type == TYPE_THEME) {
			Intent intent = new Intent(context, ThemeActivity.class);
			context.startActivity(intent);
			AdClickHelper.openAdClick("THEME_CLICK");
		} else if (item.type == TYPE_SETTINGS) {
			Intent intent = new Intent(context, SettingActivity.class);
			context.startActivity(intent);
			AdClickHelper.openAdClick("SETTING_CLICK");
		} else if (item.type == TYPE_WEATHER) {
			Intent intent = null;
			// The weather click is recorded before the location check, even on paths that start no
			// activity.
			AdClickHelper.openAdClick("WEATHER_CLICK");
			LocationInfo location = LocationHelper.getInstance().getCurrentLocation(context);
			// Without a known city and country the user is sent to pick a city. If the city
			// database is not ready yet, nothing opens; the readiness check may start a download.
			if (location == null || location.city.equals("Unknown")
					|| location.country.equals("Unknown")) {
				CityDatabase database = CityDatabase.getInstance();
				if (database.isDatabaseReady()) {
					intent = new Intent(context, CityListActivity.class);
					intent.putExtra("SET_CURRENT_CITY", true);
				} else {
					return;
				}
			} else {
				intent = new Intent(context, WeatherDetailActivity.class);
			}
			context.startActivity(intent);
		} else if (item.type == TYPE_AD) {
			String marketAct = getMarketActivity(context);
			String marketPkg = getMarketPackage(context);
			String downloadUrl = getMarketDownloadUrl(context);
			// The market is opened only when its package is installed; otherwise the saved
			// download URL is viewed, and an empty or null URL does nothing.
			if ((marketPkg == null && marketAct == null) || !SystemUtils.isPackageInstalled(context, marketPkg)) {
				if(downloadUrl!=null && !downloadUrl.equals("")){
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(downloadUrl);
					intent.setData(content_url);
					context.startActivity(intent);
					String launcherPkg = context.getPackageName();
					// The click event name depends on this launcher's own package; any other
					// package records no event.
					if(launcherPkg.equals(ServerUrls.PKG_OS9_LAUNCHER)){//os9 
						AdClickHelper.openAdClick("AD_OS9_SEARCH_ICON_CLICK");
					}else if(launcherPkg.equals(ServerUrls.PKG_I9_LAUNCHER)){//i9
						AdClickHelper.openAdClick("AD_I9_SEARCH_ICON_CLICK");
					}else if(launcherPkg.equals(ServerUrls.PKG_VSHARE_LAUNCHER)){//i10
						AdClickHelper.openAdClick("AD_I10_SEARCH_ICON_CLICK");
					}
				}
			} else {
				// Starts the market's activity explicitly by package and class name in a new task.
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.setClassName(marketPkg, marketAct);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			return;
		}
	}
	
	/**
	 * Does nothing for a null context or empty package name, and logs when the package has no
	 * launch intent.
	 */
	public static void launchPackage(Context context, String pkgName) {
		if (context != null && !TextUtils.isEmpty(pkgName)) {
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Log.e("startActByPck", "can not get launcher intent with package name:" + pkgName);
			}	
		}		
	}
}
