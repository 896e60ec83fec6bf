/*
 * Static device and app utilities. They wrap the default SharedPreferences, including a
 * first-start flag stored through them, and query the package manager for version, install time
 * and installed packages. They also read device facts such as memory, screen size, network state
 * and identifiers. getVersionName and getVersionCode also store their results in the public static
 * versionName and versionCode fields. getDeviceUid and getDeviceInfoJson both start from the
 * Android ID plus the Wi-Fi MAC: the first hashes them with md5Hex, and the second Base64-encodes
 * a hand-built JSON string. getWeekdayName reads string resources through the LaucherApplication
 * instance rather than a passed Context.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.lanvafen.v8launcher.LaucherApplication;

import dev.os10.launcher.free.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class SystemUtils {

	/**
	 * Preference key for the first-start flag; isFirstStart reads it with a default of true, so it
	 * reports true until setFirstStart(context, false) has been stored.
	 */
	static private String firstStartKey = "first_start";
	static private int invalidValue = -1;

	/**
	 * versionName stays null and versionCode stays -1 until getVersionName or getVersionCode has
	 * run once.
	 */
	public static String versionName = null;
	public static int versionCode = -1;

	public static Map cache = new HashMap();

	/*
	 * 详细概要工具类，简化SharePrefences操作，用于存放一些部分状态量。
	 */
	static public int getIntPref(Context context, String name, int defaultValue) {
		// Reads from the app's default preferences file and returns defaultValue when the key is
		// absent; a value stored under the same key with a different type makes getInt throw
		// ClassCastException.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getInt(name, defaultValue);
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Maps 1 to Sunday through 7 to Saturday, the same numbering as Calendar.DAY_OF_WEEK; any
	 * other value returns the empty string.
	 */
	public static String getWeekdayName(int calendar) {
		String weekName = "";
		Resources res = LaucherApplication.getInstance().getResources();
		switch (calendar) {
		case 1:
			weekName = res.getString(R.string.sunday);
			break;
		case 2:
			weekName = res.getString(R.string.monday);
			break;
		case 3:
			weekName = res.getString(R.string.tuesday);
			break;
		case 4:
			weekName = res.getString(R.string.wednesday);
			break;
		case 5:
			weekName = res.getString(R.string.thursday);
			break;
		case 6:
			weekName = res.getString(R.string.friday);
			break;
		case 7:
			weekName = res.getString(R.string.saturday);
			break;
		}
		return weekName;
	}

	static public String getStringPref(Context context, String name,
			String defaultValue) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getString(name, defaultValue);
	}

	static public void setFirstStart(Context context, boolean firstStart) {
		setBooleanPref(context, firstStartKey, firstStart);
	}

	static public boolean isFirstStart(Context context) {
		return getBooleanPref(context, firstStartKey, true);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which
	 * leaves packageInfo null and yields false; a stack trace is printed for each missing package.
	 */
	public static boolean isPackageInstalled(Context context, String appPackage) {
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					appPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	static public boolean getBooleanPref(Context context, String name,
			boolean defaultValue) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getBoolean(name, defaultValue);
	}

	/**
	 * Returns the MD5 of the string's default-charset bytes as 32 uppercase hex characters, two
	 * per digest byte, or null if anything throws, including a null s.
	 */
	public static final char[] md5Hex(String s) {
		char[] result = null;
		try {
			byte[] strTemp = s.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(strTemp);
			byte[] md = messageDigest.digest();
			int len = md.length;
			char[] str = new char[len * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = md[i];
				// Masking turns the signed byte into 0..255, so a byte of -1 becomes 255 and is
				// written "FF" rather than as a negative value.
				int temp = byte0 & 0xff;
				// A value below 16 needs a leading zero to keep two characters, so 0x0A becomes
				// "0A"; the else branch splits the high and low nibbles, so 0xB4 becomes 'B' then
				// '4'.
				if (temp < 0x10) {
					str[k++] = '0';
					str[k++] = toHexChar(temp);
				} else {
					str[k++] = toHexChar(temp >> 4);
					str[k++] = toHexChar(temp & 0xf);
				}
			}
			result = str;
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns the UMENG_CHANNEL meta-data string from this app's application entry, or null when
	 * the context, package manager, meta-data or key is missing.
	 */
	public static String getUmengChannel(Context cxt) {
		String umengChannel = null;

		try {
			if (cxt == null) {
				return null;
			}
			PackageManager pm = cxt.getPackageManager();
			if (pm == null) {
				return null;
			}

			ApplicationInfo appInfo = pm.getApplicationInfo(cxt
					.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return umengChannel;
	}

	/**
	 * Expects 0..15; 0..9 become '0'..'9' and 10..15 become uppercase 'A'..'F', for example 11
	 * becomes 'A' + 1 = 'B'.
	 */
	private static final char toHexChar(int i) {
		if (i < 10)
			return (char) ('0' + i);
		else
			return (char) ('A' + i - 10);
	}

	/**
	 * commit writes synchronously on the calling thread; its success result is discarded here and
	 * in the two setters below.
	 */
	static public void setIntPref(Context context, String name, int value) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	static public void setStringPref(Context context, String name, String value) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, value);
		editor.commit();
	}

	static public void setBooleanPref(Context context, String name,
			boolean value) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	/**
	 * Returns the first non-loopback IPv4 address found, walking interfaces and their addresses in
	 * enumeration order, or null when none exists or the interface list cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			System.err.print("error");
		}
		return null;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * The first line of /proc/meminfo is expected to be the MemTotal line, split on whitespace so
	 * that token 1 is the size in kB. If the file cannot be read, the method returns 0.
	 */
	public static long getTotalMemoryMb() {
		long total_memory = 0;

		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);

			String str2 = reader.readLine();

			String[] local = str2.split("\\s+");
			Integer memTotalKb = Integer.valueOf(Integer.parseInt(local[1]));
			// The 1024L makes the multiplication long, so a kB count above about 2 million cannot
			// overflow int. For example, 2048000 kB becomes 2097152000 bytes, and dividing by
			// 1048576 below gives 2000 MB, truncated.
			total_memory = 1024L * memTotalKb.intValue();
			reader.close();
		} catch (IOException e) {
		}
		return total_memory / (1024 * 1024);
	}

	public static String getScreenResolution(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
		// Gives a string such as "1080x1920", using the width and height the display metrics
		// report for the current orientation.
		String resolution = "" + displayMetrics.widthPixels + "x"
				+ displayMetrics.heightPixels;
		return resolution;
	}

	public static int getZero() {
		return 0;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	public static String getVersionName(Context cxt) {
		PackageManager manager = cxt.getPackageManager();
		// "0.0" is kept if the app's own package lookup fails; the result, fallback or not, is
		// also stored in the static versionName.
		String name = "0.0";
		try {
			name = manager.getPackageInfo(cxt.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			;
		}
		versionName = name;
		return name;
	}

	public static int getVersionCode(Context cxt) {
		PackageManager manager = cxt.getPackageManager();
		// Falls back to 1 when the lookup fails, and the result is mirrored into the static
		// versionCode.
		int code = 1;
		try {
			code = manager.getPackageInfo(cxt.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			;
		}
		versionCode = code;
		return code;
	}

	/**
	 * Checks only the Wi-Fi network type; a device without Wi-Fi network info reports false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Java string concatenation turns a null Android ID or MAC into the text "null", so the hash
	 * input is always a non-null string.
	 */
	public static String getDeviceUid(Context context) {
		String androidId = getAndroidId(context);
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		return new String(md5Hex(androidId + mac));
	}

	/**
	 * Builds a flat JSON object with keys androidId, imei, mac, moudle, manufacture and brand,
	 * then Base64-encodes its default-charset bytes. Base64.DEFAULT wraps long output with line
	 * breaks and ends it with a newline.
	 */
	public static String getDeviceInfoJson(Context context) {
		String androidId = getAndroidId(context);
		TelephonyManager imei = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mei = imei.getDeviceId();
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		;
		String mac = info.getMacAddress();
		String moudle = android.os.Build.MODEL;
		String manufacture = android.os.Build.MANUFACTURER;
		String brand = android.os.Build.BRAND;
		StringBuffer jasonBuffer = new StringBuffer();
		jasonBuffer.append("{");
		jasonBuffer.append("\"androidId\":\"" + androidId + "\",");
		jasonBuffer.append("\"imei\":\"" + mei + "\",");
		jasonBuffer.append("\"mac\":\"" + mac + "\",");
		jasonBuffer.append("\"moudle\":\"" + moudle + "\",");
		jasonBuffer.append("\"manufacture\":\"" + manufacture + "\",");
		jasonBuffer.append("\"brand\":\"" + brand + "\"");
		jasonBuffer.append("}");

		return Base64.encodeToString(jasonBuffer.toString().getBytes(),
				Base64.DEFAULT);
	}

	public static String getLanguageCode(Context context) {
		String rawLanguageCode = Locale.getDefault().getLanguage();
		// Keeps only the part before the first underscore, so "zh_CN" would give "zh"; a code
		// without an underscore is returned unchanged.
		String[] codeArray = rawLanguageCode.split("_");
		return codeArray.length>1? codeArray[0]:rawLanguageCode;
	}

	public static String getHomePackageName(Context context) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// Resolves the activity that answers the HOME intent and returns its package, or null when
		// the resolved entry has no activityInfo.
		ResolveInfo info = context.getPackageManager().resolveActivity(
				homeIntent, 0);
		return info.activityInfo == null ? null : info.activityInfo.packageName;
	}

	public static long getInstallTime(Context context) {
		// Starts as the current time in milliseconds, so a failed lookup reports "now";
		// firstInstallTime is also in milliseconds since the epoch.
		long installTime = new Date(System.currentTimeMillis()).getTime();
		PackageManager pm = context.getPackageManager();
		try {
			installTime = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installTime;
	}
}
