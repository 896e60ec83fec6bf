package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

// Page and event statistics. The analytics SDK behind them is not part of the app: they are only logged.
public class ActivityTracker {
    static final String TAG = "ActivityTracker";

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getName());
    }

    public static void openUrl(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
