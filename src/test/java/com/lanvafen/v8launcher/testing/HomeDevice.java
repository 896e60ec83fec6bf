package com.lanvafen.v8launcher.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.HiddenAppStore;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.widget.LauncherItemView;
import com.lanvafen.v8launcher.widget.PageContainer;
import com.lanvafen.v8launcher.widget.PagedGridView;
import com.lanvafen.v8launcher.widget.WorkSpace;

import dev.os10.launcher.free.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// A phone for the home screen: a handful of apps in the package manager, the stub server running,
// and the HOME activity of the manifest started through the HOME intent.
public final class HomeDevice {
    /**
     * Sixteen generic apps fill two home pages.
     */
    public static final int GENERIC_APPS = 16;

    public static void install(String pkg, String cls, String label, String... categories) {
        Context ctx = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName(pkg, cls);
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // The hue comes from the package's hash: 12 hues, 30 degrees apart. % can be negative,
        // hence abs: a remainder of -5 gives 150 degrees.
        icon.eraseColor(Color.HSVToColor(new float[] { Math.abs(pkg.hashCode() % 12) * 30f, 0.6f, 0.9f }));
        shadowOf(ctx.getPackageManager()).setUnbadgedApplicationIcon(pkg, new BitmapDrawable(ctx.getResources(), icon));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Extra categories let lookups by category find the app. For example, APP_MESSAGING marks
        // Messages.
        for (String c : categories) filter.addCategory(c);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    // dock apps (messaging, phone, settings, browser), a calculator, and "App 1".."App 16" (two pages)
    public static void installHandful() {
        install("com.example.sms", "com.example.sms.Inbox", "Messages", Intent.CATEGORY_APP_MESSAGING);
        install("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        install("com.android.settings", "com.android.settings.Settings", "Settings");
        install("com.android.browser", "com.android.browser.BrowserActivity", "Browser");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        for (int i = 1; i <= GENERIC_APPS; i++) install("org.example.app" + i, "org.example.app" + i + ".Main", "App " + i);
    }

    // The HOME activity as it is when the person first looks: on the first start the default theme is applied off the
    // UI thread and its reset recreates the launcher; boot returns once that happened and the app's work has settled.
    public static ActivityController<? extends Activity> boot() throws ClassNotFoundException {
        Background.await(); // work of a launcher this test stopped (its saves) ends before the next one starts
        // a new process (as after a restart within a test): no loader, hidden-app or counter state left
        ReflectionHelpers.setStaticField(AppLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(HiddenAppStore.class, "instance", null);
        ReflectionHelpers.setStaticField(StatCounter.class, "instance", null);
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MB total and 1024 MB free (<< 20 multiplies by 1 MiB).
        memory.totalMem = 4096L << 20;
        memory.availMem = 1024L << 20;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // setPackage limits the lookup to this app's HOME activity, so another home app cannot
        // answer it.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(home, 0);
        home.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        // The class is taken from the manifest's HOME entry, not named here.
        Class<? extends Activity> cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        // Read before the launcher is built, so it reflects the state before this start.
        boolean first = SystemUtils.isFirstStart(ctx);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, home);
        Activity started = controller.get(); // the reset may come while setup() runs the looper
        controller.setup().visible();
        for (long end = System.nanoTime() + 20_000_000_000L; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Done only when no app work runs and the main looper is idle. On a first start the
            // controller must also hold a new activity, the one made by the theme reset.
            if (!Background.busy() && shadowOf(Looper.getMainLooper()).isIdle() && (!first || controller.get() != started)) break;
            if (System.nanoTime() > end) throw new AssertionError(first && controller.get() == started
                    ? "the first start's reset did not recreate the launcher" : "the launcher's work did not settle");
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        return controller;
    }

    public static void touch(Activity activity, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    // a finger on the middle of the view, where the window shows it; returns what the tap started
    public static Intent tap(Activity activity, View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays out what came in
        // Cleared so that the returned intent is the one this tap started, not an earlier one.
        shadowOf(activity).clearNextStartedActivities();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The middle of the view in window coordinates. A view at (40, 100), 80×60, is touched at
        // (80, 130).
        touch(activity, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        touch(activity, MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    // a finger on the icon where the window draws it (icons learn their places when drawn)
    public static void tap(Activity activity, LauncherItemView item) {
        // Drawn first, because icons learn their hit rectangles only when drawn.
        screen(activity);
        int[] at = new int[2];
        item.getHost().getLocationInWindow(at);
        // The hit rectangle is relative to the host view, so the host's window position is added.
        touch(activity, MotionEvent.ACTION_DOWN, at[0] + item.getHitRect().centerX(), at[1] + item.getHitRect().centerY());
        touch(activity, MotionEvent.ACTION_UP, at[0] + item.getHitRect().centerX(), at[1] + item.getHitRect().centerY());
    }

    // a finger swipe right on page 0 slides the search page in; the words are typed there letter by letter,
    // the page laid out between them. Returns the search page.
    public static View search(Activity activity, String words) {
        // A drag from x=100 to 600 at y=700: twelve moves from 140 to 580, 40 pixels apart, then
        // the lift at 600.
        touch(activity, MotionEvent.ACTION_DOWN, 100, 700);
        for (int x = 140; x <= 600; x += 40) touch(activity, MotionEvent.ACTION_MOVE, x, 700);
        touch(activity, MotionEvent.ACTION_UP, 600, 700);
        // One second of clock time for the slide animation to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen(activity); // the slide ends on a drawn frame, the page shows on the next
        screen(activity);
        return type(activity.findViewById(R.id.search_page), words);
    }

    // types into the search page letter by letter, each letter's searches ended
    public static View type(View page, String words) {
        for (char c : words.toCharArray()) {
            ((EditText) page.findViewById(R.id.edit_search)).append(String.valueOf(c));
            // Each letter's search work ends before the next letter is typed, so results never
            // mix.
            Background.await();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return page;
    }

    public static PageContainer pages(WorkSpace ws) {
        // Private fields read by name; renaming mPageContainer or bottomBar breaks these helpers.
        return ReflectionHelpers.getField(ws, "mPageContainer");
    }

    public static PagedGridView dock(WorkSpace ws) {
        return ReflectionHelpers.getField(ws, "bottomBar");
    }

    // every icon of the pages and the dock (page -2)
    public static List<LauncherItemView> items(WorkSpace ws) {
        // The page items are copied into a new list before the dock's items are added, so the
        // container's own list is not changed.
        List<LauncherItemView> all = new ArrayList<LauncherItemView>(pages(ws).getItemList());
        all.addAll(dock(ws).getItemList());
        return all;
    }

    public static String title(LauncherItemView item) {
        // Shortcut icons keep their title in the shortcut info; app icons keep it in the item
        // info.
        return item.isShortcut() ? item.getShortcutInfo().title : item.getInfo().title;
    }

    public static LauncherItemView find(WorkSpace ws, String title) {
        // Returns the first match, pages before the dock, or null when no icon has that title.
        for (LauncherItemView item : items(ws)) if (title.equals(title(item))) return item;
        return null;
    }

    // the screen as a person sees it: the wallpaper, then the window drawn over it
    public static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The built-in default_bg is stretched to the full window size as the wallpaper.
        Bitmap wallpaper = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_bg)).getBitmap();
        canvas.drawBitmap(wallpaper, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        decor.draw(canvas);
        return bitmap;
    }
}
