/*
 * Robolectric tests of the launcher's built-in page-0 items: boost, clock, calendar, weather,
 * market, settings and theme. Each test boots the Launcher through start(), clicks or taps an
 * item, and uses started() to wait until the intent that item launched appears. setUp installs a
 * clock and a calendar app and marks the market item's daily update as done; tearDown restores the
 * default time zone, which the clock test changes. The boost test replaces the ActivityManager
 * shadow with FreeingActivityManager so that the memory it reports grows with each process ended.
 */
package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.PopBoostActivity;
import com.lanvafen.v8launcher.SettingActivity;
import com.lanvafen.v8launcher.ThemeActivity;
import com.lanvafen.v8launcher.WebActivity;
import com.lanvafen.v8launcher.WeatherDetailActivity;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.junit.After;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

// The built-in page-0 items as the Launcher lays them out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class WidgetItemsTest {
    @Rule public final TestRule settled = Background.settled();

    // ending a background app frees 150 MB
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String pkg) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            getMemoryInfo(memory);
            memory.availMem += 150L << 20;
            setMemoryInfo(memory);
        }
    }

    /**
     * Taken when the test instance is built, before any test changes the zone, so tearDown can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private ActivityController<? extends Activity> controller;
    private WorkSpace ws;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HomeDevice.install("com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
        HomeDevice.install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        // the market item's daily update already ran today
        SystemUtils.setStringPref(app, "last_update_market", String.valueOf(System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Keeps the controller, since started() and the pause/resume steps need it; every test calls
     * this before using ws.
     */
    private void start() throws ClassNotFoundException {
        controller = HomeDevice.boot();
        ws = ((Launcher) controller.get()).workspace;
    }

    // the next started activity of that class (or action), running the UI loop while background work ends
    private Intent started(String what) throws InterruptedException {
        // Up to 300 rounds, each running 50 ms of main-looper time and sleeping 5 ms of real time
        // so that background threads can also progress; that is about 15 s of looper time before
        // giving up.
        for (int i = 0; i < 300; i++) {
            Intent it;
            // Drains the started intents, dropping any that do not match, so a later call cannot
            // see them.
            while ((it = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                // Explicit intents are matched by class name, implicit ones such as ACTION_VIEW by
                // their action.
                if (what.equals(it.getComponent() != null ? it.getComponent().getClassName() : it.getAction())) return it;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        throw new AssertionError("not started: " + what);
    }

    private static void draw(LauncherItemView item) {
        // The tests read clock.icon and calendar.icon after this draw, onto a 300 × 300 ARGB
        // canvas.
        item.drawWithLabel(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)), new Rect(0, 0, 300, 300));
    }

    // the clock's minute hand (28% of the icon; the hour hand is shorter) covers the point at 24% in that direction
    private static boolean minuteHandAt(ClockWidget clock, double minutes) {
        // Six degrees per minute: at 15 minutes a = 90°, so the point lies to the right of the
        // centre.
        double a = Math.toRadians(minutes * 6);
        // For an icon 100 px wide, r = 24, so at 15 minutes the probed pixel is (74, 50).
        int w = clock.icon.getWidth(), r = w * 24 / 100;
        int px = clock.icon.getPixel((int) Math.round(w / 2 + r * Math.sin(a)), (int) Math.round(w / 2 - r * Math.cos(a)));
        // A pixel counts as the hand only if it is nearly opaque and dark in red.
        return Color.alpha(px) > 200 && Color.red(px) < 100;
    }

    private static double minutesNow() {
        Calendar c = Calendar.getInstance();
        // Includes the seconds as a fraction, e.g. 12:30:30 gives 30.5.
        return c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) / 60.0;
    }

    @Test
    @Config(shadows = FreeingActivityManager.class)
    public void boostTapReportsTheFreedMemory() throws Exception {
        // Two background processes, so the boost ends two and the shadow adds 150 MB twice.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("org.example.game", 2, new String[]{"org.example.game"}),
                new ActivityManager.RunningAppProcessInfo("org.example.chat", 3, new String[]{"org.example.chat"})));
        start();
        ws.boostItem.handleClick(0, 0);
        Intent report = started(PopBoostActivity.class.getName());
        // 300 MB = 2 × 150 MB from FreeingActivityManager.
        assertEquals("300 MB of memory released", report.getStringExtra("releasedMen"));
        ViewGroup content = Robolectric.buildActivity(PopBoostActivity.class, report).setup().get().findViewById(android.R.id.content);
        assertEquals("300 MB of memory released", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockAndCalendarFollowTheHostTimeOnTheWorkspaceTick() throws Exception {
        // Etc/GMT+12 is twelve hours behind UTC; Pacific/Chatham is 12 h 45 min (or 13 h 45 min)
        // ahead, which gives the 24 h 45 min shift.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        start();
        ClockWidget clock = ws.clockItem;
        CalendarWidget calendar = ws.calendarItem;
        draw(clock);
        draw(calendar);
        // the host moves 24 h 45 min (or 25 h 45 min) ahead: another day, the minute hand a quarter turn on
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Chatham"));
        AppItem fresh = new AppItem();
        fresh.title = fresh.packageName = fresh.activityName = "calendar";
        fresh.icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Built after the zone change, so it draws the new day and serves as the reference for the
        // calendar item.
        CalendarWidget today = new CalendarWidget(controller.get(), fresh);
        draw(today);
        // Before the tick, both old drawings still show the old zone's time and date.
        assertFalse(minuteHandAt(clock, minutesNow()));
        assertFalse(calendar.icon.sameAs(today.icon));

        // Five seconds of looper time let the workspace's tick redraw the clock and calendar for
        // the new zone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        draw(clock);
        draw(calendar);
        assertTrue(minuteHandAt(clock, minutesNow()));
        assertTrue(calendar.icon.sameAs(today.icon));
    }

    @Test
    public void weatherIconShowsTheStoredTemperatureAndOpensTheDetail() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.createDirectories();
        // The stored reply is read at boot when the server has no data for the current city.
        FileWriter reply = new FileWriter(StoragePaths.getFileDir() + "/weather");
        reply.write("{\"query\":{\"results\":{\"channel\":{\"item\":{\"condition\":{\"temp\":\"50\",\"code\":\"32\",\"text\":\"Sunny\"},\"forecast\":[]}}}}}");
        reply.close();
        // Unit 0 is Fahrenheit, so the stored 50 is shown as 50℉ without conversion.
        SystemUtils.setIntPref(app, "temperature_unit", 0);
        // a city the weather server has no data for: the stored reply stays what the icon shows
        SystemUtils.setStringPref(app, "current_city", "Shanghai");
        SystemUtils.setStringPref(app, "current_country", "China");
        start();
        assertEquals("50\u2109", ws.weatherItem.label);
        ws.weatherItem.handleClick(0, 0);
        started(WeatherDetailActivity.class.getName());
    }

    @Test
    public void marketItemOpensItsLinkUntilInstalledThenLaunchesIt() throws Exception {
        start();
        ws.marketItem.handleClick(0, 0);
        // Before the app is installed, the click opens a view link whose query carries the app's
        // URL and package.
        Uri link = started(Intent.ACTION_VIEW).getData();
        assertEquals(AppItem.VSHARE_URL, link.getQueryParameter("url"));
        assertEquals(AppItem.VSHARE_PACKAGE, link.getQueryParameter("ad_appid"));

        HomeDevice.install(AppItem.VSHARE_PACKAGE, AppItem.VSHARE_ACTIVITY, "vShare");
        // The launcher rechecks installed apps on resume, so the next click launches the app
        // instead of the link.
        controller.pause().resume();
        ws.marketItem.handleClick(0, 0);
        started(AppItem.VSHARE_ACTIVITY);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forumMarketItemTappedOpensTheForumMarketPage() throws Exception {
        start();
        // Taps every MarketItemView among the workspace's items, as a person would on the drawn
        // icon.
        for (LauncherItemView item : HomeDevice.items(ws)) if (item instanceof MarketItemView) HomeDevice.tap(controller.get(), item);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class.getName())).setup().get();
        WebView page = (WebView) web.findViewById(com.facebook.ads.R.color.material_deep_teal_500);
        // The web screen must load exactly the forum market address from ServerUrls.
        assertEquals(ServerUrls.getForumMarketUrl(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void settingsAndThemeItemsOpenTheirScreens() throws Exception {
        start();
        ws.settingItem.handleClick(0, 0);
        started(SettingActivity.class.getName());
        // Pause and resume bring the launcher back to the front after the settings screen has
        // started.
        controller.pause().resume();
        // The theme item is found by scanning the page container's item list rather than through a
        // workspace field.
        for (Object item : ws.mPageContainer.getItemList()) {
            if (item instanceof ThemeItem) ((ThemeItem) item).handleClick(0, 0);
        }
        started(ThemeActivity.class.getName());
    }
}
