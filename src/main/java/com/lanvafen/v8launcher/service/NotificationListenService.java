/*
 * Feeds notification statistics to StatCounter, keyed by notification id and package. A posted
 * notification counts as a show and a removed one as a click. The app can also count a show by
 * broadcasting ACTION_POST with the two extras, which the service listens for while it exists.
 */
package com.lanvafen.v8launcher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lanvafen.v8launcher.data.StatCounter;

public class NotificationListenService extends NotificationListenerService {

    public static final String ACTION_POST = "dev.os10.launcher.action.NOTIFICATION_POST";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_NOTIFICATION_PACKAGE = "notification_package";

    private BroadcastReceiver postReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra counts as 0 and a missing package as null.
            StatCounter.getInstance().incrementShow(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0),
                    intent.getStringExtra(EXTRA_NOTIFICATION_PACKAGE));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy ties the receiver's life to the
        // service's life.
        registerReceiver(postReceiver, new IntentFilter(ACTION_POST));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(postReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        StatCounter.getInstance().incrementShow(sbn.getId(), sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Android reports every removal here, including swipes and cancellation by the app, and
        // each one counts as a click.
        StatCounter.getInstance().incrementClick(sbn.getId(), sbn.getPackageName());
    }
}
