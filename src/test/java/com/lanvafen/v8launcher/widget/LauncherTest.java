package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;

import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.service.NotificationListenService;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.WallpaperShadow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The home screen as the HOME intent starts it on a phone with a handful of apps.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class LauncherTest {
    @Rule public final TestRule settled = Background.settled();

    private ActivityController<? extends Activity> controller;
    private WorkSpace ws;

    @Before
    public void setUp() throws Exception {
        HomeDevice.installHandful();
        // Set before the boot so the first load picks it up.
        adaptiveIcon("org.example.app1");
        controller = HomeDevice.boot();
        ws = ((Launcher) controller.get()).workspace;
        HomeDevice.screen(controller.get());
    }

    // an adaptive icon, as most apps have on current systems
    private static void adaptiveIcon(String pkg) {
        // Both layers are blue, so the centre is blue whatever mask clips the edges.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setUnbadgedApplicationIcon(pkg,
                new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.BLUE)));
    }

    private static int centre(LauncherItemView item) {
        // The centre pixel, which no icon mask clips.
        return item.icon.getPixel(item.icon.getWidth() / 2, item.icon.getHeight() / 2);
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        HomeDevice.touch(controller.get(), action, x, y);
    }

    @Test
    public void pagesShowTheInstalledAppsAndTheBuiltInItems() {
        PageContainer pages = HomeDevice.pages(ws);
        assertEquals(2, pages.getTotalPages());
        List<String> first = new ArrayList<String>();
        for (Object item : pages.getPage(0).getItemList()) first.add(HomeDevice.title((LauncherItemView) item));
        // The built-in items come first, before any installed app.
        assertEquals(Arrays.asList("Calculator", "Boost", "Weather", "Settings", "Wallpapers", "Themes"), first.subList(0, 6));
        for (int i = 1; i <= HomeDevice.GENERIC_APPS; i++) {
            LauncherItemView app = HomeDevice.find(ws, "App " + i);
            // Each generic app has a page, a position and a laid-out width.
            assertTrue("App " + i, app.getX() >= 0 && app.getY() >= 0 && app.getBounds().width() > 0);
        }
        assertEquals(Color.BLUE, centre(HomeDevice.find(ws, "App 1")));
        // The indicator counts the same two pages.
        assertEquals(2, ReflectionHelpers.<Integer>getField(ws.pageIndicator, "pageCount").intValue());
    }

    @Test
    public void tapOnAnIconStartsThatApp() {
        LauncherItemView app = null;
        // Takes the last "App " item on the page in view.
        for (Object item : HomeDevice.pages(ws).getFocusPage().getItemList()) {
            if (HomeDevice.title((LauncherItemView) item).startsWith("App ")) app = (LauncherItemView) item;
        }
        HomeDevice.tap(controller.get(), app);
        idle(400);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(app.getInfo().activityName, started.getComponent().getClassName());
        // The app is launched in a task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void swipeMovesToTheNextPageAndTheIndicatorFollows() {
        // A right-to-left swipe from x 600 to 100 in 40 px steps moves to the next page.
        touch(MotionEvent.ACTION_DOWN, 600, 700);
        for (int x = 560; x >= 100; x -= 40) touch(MotionEvent.ACTION_MOVE, x, 700);
        touch(MotionEvent.ACTION_UP, 100, 700);
        idle(1000);
        HomeDevice.screen(controller.get());
        HomeDevice.screen(controller.get());
        PageContainer pages = HomeDevice.pages(ws);
        assertEquals(1, pages.getFocusIndex());
        assertEquals(pages.getWidth() + 1, pages.getScrollX());
        assertEquals(1, ReflectionHelpers.<Integer>getField(ws.pageIndicator, "activeIndex").intValue());
    }

    @Test
    public void theDockHoldsItsApps() {
        List<String> dock = new ArrayList<String>();
        for (Object item : HomeDevice.dock(ws).getItemList()) {
            dock.add(HomeDevice.title((LauncherItemView) item));
            // Dock items carry page -2 instead of a page index.
            assertEquals(-2, ((LauncherItemView) item).getX());
        }
        assertEquals(Arrays.asList("Messages", "Phone", "Settings", "Browser"), dock);
    }

    private static StatusBarNotification posted(String pkg, int id) {
        // Package, op package, id, no tag, uid 0, pid 0, notification, user, no group key, post
        // time 0.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, new Notification(), Process.myUserHandle(), null, 0);
    }

    @Test
    public void aNotificationCountAppearsOnItsAppsIcon() {
        NotificationListenService listener = Robolectric.setupService(NotificationListenService.class);
        // Two ids for one package count as 2.
        listener.onNotificationPosted(posted("org.example.app5", 7));
        listener.onNotificationPosted(posted("org.example.app5", 8));
        // an unread SMS and a missed call: seen when the person comes back to the home screen
        Robolectric.setupContentProvider(HomeEditTest.PhoneData.class, "sms");
        Robolectric.setupContentProvider(HomeEditTest.PhoneData.class, CallLog.AUTHORITY);
        // Pause and resume make the home screen read the unread SMS and missed calls again.
        controller.pause().resume();
        idle(600);
        assertEquals(2, HomeDevice.find(ws, "App 5").getBadgeCount());
        // No notification was posted for App 6.
        assertEquals(0, HomeDevice.find(ws, "App 6").getBadgeCount());
        assertEquals(1, HomeDevice.find(ws, "Messages").getBadgeCount());
        assertEquals(1, HomeDevice.find(ws, "Phone").getBadgeCount());
    }

    @Test
    public void anAppInstalledWhileRunningAppearsAndARemovedOneDisappears() {
        HomeDevice.install("org.example.late", "org.example.late.Main", "Late App");
        adaptiveIcon("org.example.late");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.late")));
        idle(100);
        LauncherItemView late = HomeDevice.find(ws, "Late App");
        // An app added later goes on the last page.
        assertEquals(HomeDevice.pages(ws).getTotalPages() - 1, late.getX());
        assertTrue(late.getBounds().width() > 0);
        assertEquals(Color.BLUE, centre(late));

        // Removed before the broadcast so the reload no longer finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.example.app2");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.app2")));
        idle(100);
        assertNull(HomeDevice.find(ws, "App 2"));
        // Its neighbours stay.
        assertNotNull(HomeDevice.find(ws, "App 3"));
    }
}
