// Stand-in for an ads SDK's impression and click reporting: it only logs, nothing is sent.
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.util.Log;

public class AdTracker {
    static final String TAG = "AdTracker";

    // the ad cache path
    public static String a(Context context) {
        return context.getCacheDir().getPath();
    }

    // event 8 = click, 18 = image shown
    public static void report(String cachePath, AdItem ad, int event) {
        Log.d(TAG, "event " + event + " " + ad.title + " " + ad.linkUrl);
    }
}
