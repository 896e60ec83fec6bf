/*
 * Broadcasts NotificationListenService.ACTION_POST with notification id 1 and package
 * AppItem.SETTINGS_KEY. It does so only when the app's version code is exactly 16, the device runs
 * API 18 or later, the setting_notification_read preference is false and StatCounter's total for
 * SETTINGS_KEY is zero.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.service.NotificationListenService;

public class NotificationAccessHelper {

    public static void checkNotificationAccess(Context context) {
        sendNotificationAccessIntent(context);
    }

    private static void sendNotificationAccessIntent(Context context) {
        if (SystemUtils.getVersionCode(context) != 16) return;
        // API 18 is the first level that has NotificationListenerService.
        if (Build.VERSION.SDK_INT < 18) return;

        boolean hasRead = SystemUtils.getBooleanPref(context, "setting_notification_read", false);
        int settingCount = StatCounter.getInstance().getTotal(AppItem.SETTINGS_KEY);
        if (settingCount == 0 && !hasRead) {
            Intent intent = new Intent(NotificationListenService.ACTION_POST);
            intent.putExtra(NotificationListenService.EXTRA_NOTIFICATION_ID, 1);
            intent.putExtra(NotificationListenService.EXTRA_NOTIFICATION_PACKAGE, AppItem.SETTINGS_KEY);
            context.sendBroadcast(intent);
        }
    }

}
