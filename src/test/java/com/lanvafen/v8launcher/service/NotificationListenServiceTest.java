package com.lanvafen.v8launcher.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.lanvafen.v8launcher.data.CounterReport;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.testing.Background;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenServiceTest {
    @Rule public final TestRule settled = Background.settled();

    private static StatusBarNotification sbn(String pkg, int id) {
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, new Notification(),
                Process.myUserHandle(), null, 0);
    }

    @Test
    public void postedNotificationsReachHandlerAsPackageCount() {
        Context ctx = RuntimeEnvironment.getApplication();
        final HashMap<String, Integer> counts = new HashMap<String, Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CounterReport report = (CounterReport) msg.obj;
                counts.put(msg.what + ":" + report.key, report.total);
            }
        };
        StatCounter.getInstance().init(ctx, handler, 2);
        NotificationListenService service = Robolectric.setupService(NotificationListenService.class);
        service.onNotificationPosted(sbn("com.whatsapp", 1));
        service.onNotificationPosted(sbn("com.whatsapp", 2));
        ctx.sendBroadcast(new Intent(NotificationListenService.ACTION_POST)
                .putExtra(NotificationListenService.EXTRA_NOTIFICATION_ID, 1)
                .putExtra(NotificationListenService.EXTRA_NOTIFICATION_PACKAGE, "com.android.settings"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Integer.valueOf(2), counts.get("2:com.whatsapp"));
        assertEquals(Integer.valueOf(1), counts.get("2:com.android.settings"));
    }
}
