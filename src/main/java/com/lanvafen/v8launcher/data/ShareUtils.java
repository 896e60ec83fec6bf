/*
 * Builds Android share intents for the launcher's promotional text. shareWithChooser makes one
 * targeted plain-text intent per matching app, skipping bluetooth ones, with per-app extras, and
 * shows them in a single chooser. shareToMatchingApp sends to the first activity whose package or
 * class name contains a given string, attaching an image file when a path is given.
 * isPackageInstalled reports whether a package name resolves.
 */
package com.lanvafen.v8launcher.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

	public static String facebookPackage = "com.facebook.katana";
	public static String twitterPackage = "com.twitter.android";
	public static String googlePlusPackage = "com.google.android.apps.plus";
	
	/**
	 * Placed in EXTRA_TEXT by both share methods.
	 */
	public static String shareText = "Share OS9 Launcher APP The BEST os style laucner Ever and Top Rated on Google Play-OS9 Launcher! GET IT NOW! https://play.google.com/store/apps/details?id=com.lanvafen.os9launcherhd";
	
	public static void shareWithChooser(Context context, String title, String imageUrl, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		// When no app accepts plain-text ACTION_SEND, nothing is shown.
		if (!matches.isEmpty()) {
			List targetedShareIntents = new ArrayList();
			for (final ResolveInfo info : matches) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain");
				ActivityInfo activityInfo = info.activityInfo;
				
				// Apps with bluetooth in the package or class name get no intent.
				if (activityInfo.packageName.contains("bluetooth") ||
						activityInfo.name.contains("bluetooth") ) {
					continue;
				}
				
				// Substring test: any package containing "gm", or any class containing "mail",
				// gets empty text and no subject.
				if (activityInfo.packageName.contains("gm") ||
					activityInfo.name.contains("mail") ) {
					targeted.putExtra(android.content.Intent.EXTRA_TEXT, "");
				} else if (activityInfo.packageName.contains("zxing")) {
					targeted.putExtra(android.content.Intent.EXTRA_TEXT, "");
				} else {
					targeted.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
					targeted.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
				}
				
				
				// Pinning the package makes each intent open only its own app.
				targeted.setPackage(activityInfo.packageName);
				
				targetedShareIntents.add(targeted);
			}
			
			// The first targeted intent becomes the chooser's main intent. It is removed from the
			// list so it does not appear twice among the initial intents.
			Intent chooserIntent = Intent.createChooser((Intent) targetedShareIntents.remove(0), "Select app to share");
			if (chooserIntent != null) {
				// The remaining targets are passed as EXTRA_INITIAL_INTENTS, which the chooser
				// shows along with the main one.
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetedShareIntents.toArray(new Parcelable[] {}));
			
				try {
					context.startActivity(chooserIntent);
				} catch(ActivityNotFoundException ex) {
					Toast.makeText(context, "Can't find share component to share", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	public static void shareToMatchingApp(Context context, String packageName, 
			String title, String content, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty imageUrl falls back to plain text.
		if (imageUrl != null && !imageUrl.equals("")) {
			intent.setType("image/jpeg");
		} else {
			intent.setType("text/plain");
		}

		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		if (!matches.isEmpty()) {
			boolean buildShareIntent = false;
			for (final ResolveInfo info : matches) {
				// Names are lowercased before the substring test, so a packageName argument
				// containing uppercase letters never matches.
				if (info.activityInfo.packageName.toLowerCase().contains(packageName)
						|| info.activityInfo.name.toLowerCase().contains(packageName)) {
					buildShareIntent = true;

					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
					intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
					if (imageUrl != null && !imageUrl.equals("")) {
						// imageUrl is treated as a local file path.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
					}
	
					intent.setPackage(info.activityInfo.packageName);
					break;
				}
			}

			// With no matching app, the method returns without any feedback.
			if (!buildShareIntent) {
				return;
			}
	
			context.startActivity(Intent.createChooser(intent,
					"Select"));
		}
	}
	
	public static boolean isPackageInstalled(Context context, String shareIntentPackageName) {
	    // Null or empty input returns false without querying the package manager.
	    if(shareIntentPackageName == null 
	            || "".equals(shareIntentPackageName)) {
	        return false;
	    }
	    
	    boolean result = false;
	    
	    try {
	        PackageManager manager = context.getPackageManager();
	        // Success means the package is installed. NameNotFoundException means it is not.
	        manager.getApplicationInfo(shareIntentPackageName, 8192);
	        result = true;
	    } catch(PackageManager.NameNotFoundException e) {
	        result = false;
	    }
	   
	    return result;
	}
}
