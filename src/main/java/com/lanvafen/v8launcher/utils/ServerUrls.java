/*
 * Builds the server endpoints by appending fixed paths to one base address. The base is read from
 * a JVM system property on every call, so changing the property redirects later requests. The
 * class also holds package names of an app store and of launchers, theme constants, and a channel
 * string.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;

// Addresses of the launcher's server. The base address is one setting: the system property
// "launcher.server", by default the API host that AdClickHelper names.
public class ServerUrls {
    public static final String SERVER_PROPERTY = "launcher.server";
    /**
     * Used as the base whenever the system property has not been set.
     */
    public static final String DEFAULT_SERVER = "http://launcherapi.android.example";

    public static final String THEME_OS9 = "default_theme.theme";
    public static final String IOS_VERSION_TAG = "ios10";

    public static final String PKG_GOOGLE_PLAY = "com.android.vending";
    public static final String PKG_OS9_LAUNCHER = "dev.os9.launcher.free";
    public static final String PKG_I9_LAUNCHER = "dev.i9.launcher.free";
    public static final String PKG_VSHARE_LAUNCHER = "dev.os10.launcher.free";

    /**
     * Stays empty until loadChannel runs.
     */
    public static String channel = "";

    public static void loadChannel(Context context) {
        String value = SystemUtils.getUmengChannel(context);
        // A null channel from SystemUtils becomes an empty string, so readers never see null after
        // loading.
        channel = value == null ? "" : value;
    }

    public static String getServer() {
        // The property is looked up on every call rather than cached. For example, getCategoryUrl
        // gives the base followed by "/wallpaper/category/".
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    // Alpha of the blurred backdrop behind folders and the search page.
    public static int getDefaultLimit() {
        return 160;
    }

    public static String getThemeBagListUrl() {
        // Each path starts with a slash, so a base that ends in "/" would produce a double slash.
        return getServer() + "/theme/list/";
    }

    public static String getThemeBagLikeDownloadUrl() {
        return getServer() + "/theme/count/";
    }

    public static String getCategoryUrl() {
        return getServer() + "/wallpaper/category/";
    }

    public static String getCategoryDetailUrl() {
        return getServer() + "/wallpaper/detail/";
    }

    public static String getFeedbackPushUrl() {
        return getServer() + "/feedback/push/";
    }

    public static String getFeedbackPullUrl() {
        return getServer() + "/feedback/pull/";
    }

    public static String getUpgradeUrl() {
        return getServer() + "/upgrade/";
    }

    public static String getReportUrl() {
        return getServer() + "/menu/report/";
    }

    public static String getGeocodeUrl() {
        return getServer() + "/geocode/";
    }

    public static String getLocationUrl() {
        return getServer() + "/location/";
    }

    public static String getLocationFilesUrl() {
        return getServer() + "/location/files/";
    }

    public static String getAdsSourceUrl(Context context) {
        return getServer() + "/ads/source/";
    }

    public static String getPromoteUrl(Context context) {
        return getServer() + "/promote/";
    }

    public static String getAdsUrl() {
        return getServer() + "/ads/popup/";
    }

    public static String getForumMarketUrl() {
        return getServer() + "/forum/market/";
    }

    /**
     * The social links are fixed and do not follow the server setting.
     */
    public static String getFacebookUrl() {
        return "https://www.facebook.com/";
    }

    public static String getTwitterUrl() {
        return "https://twitter.com/";
    }

    public static String getGooglePlusUrl() {
        return "https://plus.google.com/";
    }
}
