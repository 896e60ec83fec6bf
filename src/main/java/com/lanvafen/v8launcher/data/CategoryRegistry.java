/*
 * Maps app package names to localized category titles taken from string resources.
 * buildCategoryMap fills one static map once from the AppPackageLists arrays. Because put replaces
 * earlier values, a package found in several lists ends with the title from the last call that
 * lists it. findCategory wraps a hit in a new object. init or buildCategoryMap must run before any
 * lookup, or the null map throws NullPointerException.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

import com.lanvafen.v8launcher.LaucherApplication;

import dev.os10.launcher.free.R;

import java.util.HashMap;

public class CategoryRegistry {
	/**
	 * Always 1 for objects from findCategory.
	 */
	public int categoryId;
	public String title;
	public String packageName;
	private static String DB_NAME = "appcat.db";
	private static String TABLE_NAME = "t_app_category";
	private static HashMap categoryMap;

	public static CategoryRegistry getCategory(String pkgname) {
		CategoryRegistry cr = findCategory(pkgname);
		return cr;
	}

	public static void buildCategoryMap() {
		// Later calls are no-ops, so titles are resolved once in the locale active at that moment.
		if (categoryMap == null) {
			categoryMap = new HashMap();
			addCategory(AppPackageLists.productivityPackages, R.string.cat_tool);
			addCategory(AppPackageLists.photoApps, R.string.cat_tool);
			addCategory(AppPackageLists.packageNames2, R.string.cat_tool);
			addCategory(AppPackageLists.utilityApps, R.string.cat_tool);
			
			addCategory(AppPackageLists.readingAppPackages, R.string.cat_read);
			addCategory(AppPackageLists.educationPackages, R.string.cat_read);
			addCategory(AppPackageLists.newsPackages, R.string.cat_read);
			addCategory(AppPackageLists.newsAndReadingApps, R.string.cat_read);
			
			addCategory(AppPackageLists.medicalAppPackages, R.string.cat_media);
			addCategory(AppPackageLists.musicPackages, R.string.cat_media);
			addCategory(AppPackageLists.mediaAppPackages, R.string.cat_media);
			addCategory(AppPackageLists.mediaApps, R.string.cat_media);
			
			addCategory(AppPackageLists.socialAppPackages, R.string.cat_social);
			addCategory(AppPackageLists.messagingApps, R.string.cat_social);
			addCategory(AppPackageLists.messagingAndSocialApps, R.string.cat_social);
			
			addCategory(AppPackageLists.shoppingAppPackages, R.string.cat_shopping);
			addCategory(AppPackageLists.financeApps, R.string.cat_shopping);
			addCategory(AppPackageLists.shoppingApps, R.string.cat_shopping);
			
			addCategory(AppPackageLists.rideAndTransitApps, R.string.cat_travel);
			addCategory(AppPackageLists.travelApps, R.string.cat_travel);
			addCategory(AppPackageLists.mapAndTaxiApps, R.string.cat_travel);
			
			
			addCategory(AppPackageLists.packageNames, R.string.cat_lifestyle);
			addCategory(AppPackageLists.fitnessAppPackages, R.string.cat_lifestyle);
			addCategory(AppPackageLists.businessAppPackages, R.string.cat_lifestyle);
			addCategory(AppPackageLists.sportsAndLifestyleApps, R.string.cat_lifestyle);
			
			addCategory(AppPackageLists.launcherPackages, R.string.cat_theme);
			addCategory(AppPackageLists.launcherApps, R.string.cat_theme);
			
			addCategory(AppPackageLists.gamePackageNames, R.string.cat_games);
			addCategory(AppPackageLists.gameApps, R.string.cat_games);
			
			addCategory(AppPackageLists.preinstalledSystemApps, R.string.cat_system);
			addCategory(AppPackageLists.preinstalledApps, R.string.cat_system);
			
			// These entries get the market title rather than a category title.
			addCategory(AppPackageLists.blockedKeywords, R.string.v8_market);
		}
	}

	/**
	 * The context argument is ignored; titles are resolved through the application instance.
	 */
	public static void init(Context context) {
		buildCategoryMap();
	}

	/**
	 * Needs categoryMap already created. Each package overwrites any earlier title, so a package
	 * listed under both cat_tool and cat_games ends as games.
	 */
	public static void addCategory(String[] pkgs, int title) {
		Context context = LaucherApplication.getInstance();
		String catName = context.getResources().getString(title);
		for (int i = 0; i < pkgs.length; i++) {
			categoryMap.put(pkgs[i], catName);
		}
	}

	/**
	 * Returns null for unknown packages; each hit yields a fresh object with categoryId 1.
	 */
	public static CategoryRegistry findCategory(String pkgname) {
		String title = (String)categoryMap.get(pkgname);
		CategoryRegistry result = null;
		if (title == null) {
		  return result;
		}
		result = new CategoryRegistry();
		result.categoryId = 1;
		result.title = title;
		result.packageName = pkgname;
		return result;
	}
}
