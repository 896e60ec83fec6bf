/*
 * Robolectric tests that boot the launcher on a fixed 360x640dp xhdpi screen, drive its workspace
 * with synthetic touches, and check that home screen edits take effect and outlast a restart.
 * start boots the activity and then pauses the choreographer, so frames happen only when frame
 * draws the decor view by hand. idle moves the clock 20 ms at a time, drawing a frame and then
 * running the main looper at each step. touch, at, drag, tap and menu are built on these, and
 * layout turns the icons into strings that are compared before and after restart. The fields
 * controller and ws are replaced on every boot, so helpers always reach the current launcher.
 */
package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.service.GuidingService;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Editing the home screen, through the workspace as the Launcher sets it up.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class HomeEditTest {
    @Rule public final TestRule settled = Background.settled();

    // a starred contact with a number, and one SMS in the inbox
    public static class PhoneData extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is chosen only by the path prefix, and projection, selection and
            // arguments are ignored. A path such as "/data/phones" matches neither prefix, so it
            // falls to the last branch and returns the single number 5550101.
            MatrixCursor c;
            if (uri.getPath().startsWith("/inbox")) {
                c = new MatrixCursor(new String[]{"body", "address"});
                c.addRow(new Object[]{"See you at 8", "5550102"});
            } else if (uri.getPath().startsWith("/contacts")) {
                c = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{7, "Ann"});
            } else {
                c = new MatrixCursor(new String[]{Phone.NUMBER});
                c.addRow(new Object[]{"5550101"});
            }
            return c;
        }

        /**
         * Returning true marks the provider as loaded; the write methods below change nothing and
         * report no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Reassigned by each start, so after restart it points at the new activity and the old one is
     * no longer reachable here.
     */
    private ActivityController<? extends Activity> controller;
    private WorkSpace ws;

    @Before
    public void setUp() throws Exception {
        // Set before the first boot so the launcher finds external storage mounted when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeDevice.installHandful();
        start();
    }

    private void start() throws Exception {
        controller = HomeDevice.boot();
        ws = ((Launcher) controller.get()).workspace;
        // Posted startup work gets 50 ms to run first; after that the paused choreographer stops
        // automatic frames, and drawing happens only through frame, touch and idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowChoreographer.setPaused(true);
        frame();
    }

    // leaving saves the layout (its threads end before the next boot goes on)
    private void restart() throws Exception {
        // Taking the old activity down and draining the looper lets the layout be saved before the
        // new boot. The choreographer is unpaused so the new boot runs normally until start pauses
        // it again.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(false);
        start();
    }

    @After
    public void tearDown() {
        // The choreographer pause is set through a static method, so it is cleared here to keep it
        // from reaching the next test.
        ShadowChoreographer.setPaused(false);
    }

    // draws the window once, as the screen does after each change (the icons learn their places when drawn)
    private void frame() {
        View decor = controller.get().getWindow().getDecorView();
        // Setting the attach info's drawing time to the current uptime makes view animations
        // advance to the moved clock when they are drawn, rather than to an old time.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // The bitmap takes the decor's size, so the decor must already be laid out with a nonzero
        // width and height, or createBitmap fails.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // lets the time pass a frame at a time; a frame steps the animations in drawing order, as a screen does
    private void idle(long ms) {
        // The time is rounded up to whole 20 ms frames, so idle(100) runs 5 frames and idle(30)
        // runs 2 (t = 0 and t = 20). Each frame is drawn before the looper runs, so work posted by
        // the drawing runs at that same step.
        for (long t = 0; t < ms; t += 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            frame();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void touch(int action, int[] p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and the meta state is 0; the event is recycled
        // once the workspace has handled it.
        MotionEvent e = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        ws.dispatchTouchEvent(e);
        e.recycle();
        // A frame is drawn after every touch so icon positions and touch feedback match what the
        // next event will hit.
        frame();
    }

    // where an icon's centre is on the workspace
    private int[] at(LauncherItemView item, int dx) {
        Rect r = item.getHitRect();
        // Icons in the bottom bar are measured from the bottom bar and all others from the page
        // container, because the hit rect is relative to its host.
        View host = item.getHost() == ws.bottomBar ? ws.bottomBar : ws.mPageContainer;
        // x is the host's left plus the rect's centre plus dx. y also adds the top of animTarget,
        // because the host sits inside it.
        return new int[]{host.getLeft() + r.centerX() + dx, ws.animTarget.getTop() + host.getTop() + r.centerY()};
    }

    // long press on the icon (edit mode), drag it to the point, hold there and let go
    private void drag(LauncherItemView item, int[] to, long holdMs) {
        int[] from = at(item, 0);
        // After the press, 1000 ms of waiting counts as a long press and enters edit mode. The
        // move is then sent twice to the same point, the icon is held there for holdMs, and 600 ms
        // after release lets the drop animation end.
        touch(MotionEvent.ACTION_DOWN, from);
        idle(1000);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_MOVE, to);
        idle(holdMs);
        touch(MotionEvent.ACTION_UP, to);
        idle(600);
    }

    private void tap(int[] p) {
        // Down and up are sent at the same moment, with no idle between them.
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
    }

    // the next started activity with that action
    private static Intent started(String action) {
        Intent it;
        // Started activities are taken from the queue until one matches, and every one skipped is
        // consumed. If none matches, an AssertionError names the action.
        while ((it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(it.getAction())) return it;
        }
        throw new AssertionError("not started: " + action);
    }

    // the rows of the 3D-touch menu a double tap on the icon opens
    private List<String> menu(LauncherItemView item) {
        // Two taps in a row with no idle between them count as a double tap, and 700 ms lets the
        // menu open before its rows are read.
        tap(at(item, 0));
        tap(at(item, 0));
        idle(700);
        List<String> rows = new ArrayList<String>();
        // Only rows that have click listeners are kept, so the title row and dividers drop out.
        for (int i = 0; i < ws.touchLayer.menuLayout.getChildCount(); i++) if (row(i) != null) rows.add(row(i));
        return rows;
    }

    // a row's text (the title row and dividers have none)
    private String row(int i) {
        View v = ws.touchLayer.menuLayout.getChildAt(i);
        // A clickable row is taken to be a ViewGroup whose second child is the TextView holding
        // its text.
        return v.hasOnClickListeners() ? ((TextView) ((ViewGroup) v).getChildAt(1)).getText().toString() : null;
    }

    private void pick(String row) {
        for (int i = 0; i < ws.touchLayer.menuLayout.getChildCount(); i++) {
            // Every row whose text matches is clicked, not just the first; after that, 400 ms lets
            // the row's action run.
            if (row.equals(row(i))) ws.touchLayer.menuLayout.getChildAt(i).performClick();
        }
        idle(400);
    }

    // the icon at that place (from position 8 on, page 0 of the first layout holds ordinary apps)
    private LauncherItemView cell(int page, int position) {
        // getX and getY give the page and position here, compared with the integers passed in; the
        // method returns null when no icon is at that place.
        for (LauncherItemView item : HomeDevice.items(ws)) if (item.getX() == page && item.getY() == position) return item;
        return null;
    }

    private List<String> layout() {
        List<String> all = new ArrayList<String>();
        for (LauncherItemView item : HomeDevice.items(ws)) {
            // Each entry reads "page/position title", and a folder adds " + title" for each app in
            // it, as in "0/9 Games + A + B".
            String s = item.getX() + "/" + item.getY() + " " + HomeDevice.title(item);
            if (item.isShortcut()) for (Object o : item.getShortcutInfo().items) s += " + " + ((AppItem) o).title;
            all.add(s);
        }
        return all;
    }

    @Test
    public void draggedIconKeepsItsNewPlaceAfterRestart() throws Exception {
        // The icon in cell 12 is dropped just left of the icon in cell 9, half the target's width
        // plus 4 px from its centre. That should put it at 9 and move the target on to 10.
        LauncherItemView moved = cell(0, 12), target = cell(0, 9);
        // just left of the icon in cell 9
        drag(moved, at(target, -target.getHitRect().width() / 2 - 4), 100);
        // Back ends edit mode, so the layout is read and saved only after the move is done.
        ws.onBackPressed();
        idle(100);
        assertEquals(0, moved.getX());
        assertEquals(9, moved.getY());
        assertEquals(10, target.getY());
        List<String> before = layout();
        restart();
        assertEquals(before, layout());
    }

    @Test
    public void iconDroppedOnAnotherMakesAFolderWhoseNameSurvivesARestart() throws Exception {
        LauncherItemView target = cell(0, 9), dropped = cell(0, 12);
        // A 300 ms hold over the target's centre, longer than the 100 ms used for a plain move,
        // makes a folder instead of a shift.
        drag(dropped, at(target, 0), 300);
        // the new folder opens under the finger; its name is edited there, Done closes it, Back ends edit mode
        assertTrue(ws.mInFolder);
        HomeDevice.tap(controller.get(), ws.mFolderLayer.clearButton); // Clear empties the name
        assertEquals("", ws.mFolderLayer.nameEdit.getText().toString());
        ws.mFolderLayer.nameEdit.setText("Games");
        // IME_ACTION_DONE acts like Done; 800 ms lets the folder close.
        ws.mFolderLayer.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(800);
        assertFalse(ws.mInFolder);
        ws.onBackPressed();
        idle(100);
        List<String> before = layout();
        // The folder takes the target's cell, with the target listed first and the dropped icon
        // second.
        assertTrue(before.contains("0/9 Games + " + HomeDevice.title(target) + " + " + HomeDevice.title(dropped)));
        restart();
        assertEquals(before, layout());
    }

    @Test
    public void deleteBadgeAsksTheSystemToUninstallTheApp() throws Exception {
        LauncherItemView app = cell(0, 9);
        // a long press without moving starts edit mode; the icon goes back to its place
        touch(MotionEvent.ACTION_DOWN, at(app, 0));
        idle(1000);
        touch(MotionEvent.ACTION_UP, at(app, 0));
        idle(1000);
        assertTrue(ws.mEditMode);
        // the badge sits over the icon's top left corner
        Rect icon = app.getHitRect();
        // With a line height of 48 px, for example, the tap lands 12 px left of and 8 px above the
        // icon's top left corner, inside the badge.
        int badge = DisplayDimens.getLineHeight();
        tap(new int[]{ws.mPageContainer.getLeft() + icon.left - badge / 4, ws.animTarget.getTop() + icon.top - badge / 6});
        idle(400);
        // The uninstall request names the app by a "package:" URI.
        assertEquals("package:" + app.getInfo().packageName, started(Intent.ACTION_DELETE).getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchMenusShowTheRowsOfTheirItemAndARowDoesItsJob() throws Exception {
        // The contacts app is installed and PhoneData is registered under both authorities, and
        // only then does the restart let the launcher see them.
        HomeDevice.install("com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts");
        Robolectric.setupContentProvider(PhoneData.class, "sms");
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        restart();
        // The Contacts menu lists the starred contact. Picking it calls the number from
        // PhoneData's fallback branch, since the phone lookup path starts with neither prefix.
        assertEquals(Arrays.asList("Ann"), menu(HomeDevice.find(ws, "Contacts")));
        pick("Ann");
        assertEquals("tel:5550101", started(Intent.ACTION_CALL).getDataString());

        String compose = controller.get().getString(R.string.send_sms);
        // The Messages menu holds a compose row followed by the body of the inbox message; picking
        // the message replies to its sender's address.
        assertEquals(Arrays.asList(compose, "See you at 8"), menu(HomeDevice.find(ws, "Messages")));
        pick("See you at 8");
        assertEquals("smsto:5550102", started(Intent.ACTION_SENDTO).getDataString());

        LauncherItemView app = cell(0, 9);
        String details = controller.get().getString(R.string.app_detail_list), rename = controller.get().getString(R.string.change_name);
        assertEquals(Arrays.asList(details, rename), menu(app));
        pick(details);
        assertEquals("package:" + app.getInfo().packageName, started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());

        // with another home the default, "default desktop" starts the chooser and lays the guide over it;
        // its two steps fade in, then it goes
        ComponentName otherHome = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        // A second activity that answers MAIN with HOME means this launcher is not the only home,
        // so "default desktop" has to open the chooser.
        shadowOf(controller.get().getPackageManager()).addActivityIfNotPresent(otherHome);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        shadowOf(controller.get().getPackageManager()).addIntentFilterForActivity(otherHome, home);
        menu(HomeDevice.find(ws, "Settings"));
        pick(controller.get().getString(R.string.default_desktop));
        assertTrue(started(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        // The guide is the last view added to the window manager, in its own window apart from the
        // activity's decor.
        ViewGroup guide = (ViewGroup) windows.getViews().get(windows.getViews().size() - 1);
        // The two guide steps hold their two strings, each formatted with the quoted name
        // "Launcher".
        for (int i = 0; i < 2; i++) assertEquals(controller.get().getString(i == 0 ? R.string.set_home_first : R.string.set_home_then,
                "\"Launcher\""), ((TextView) guide.getChildAt(i).findViewById(R.id.text)).getText().toString());
        assertFalse(guide.willNotDraw()); // a window drawn on the GPU skips onDraw, the dimmed layer, of a view that will not draw
        // 3200 ms in 20 ms frames, drawing the guide window itself, because frame draws only the
        // activity's decor view.
        for (int t = 0; t < 3200; t += 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            ReflectionHelpers.setField(ReflectionHelpers.getField(guide, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            guide.draw(new Canvas(Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        View bubble = guide.getChildAt(0).findViewById(R.id.bg), text = guide.getChildAt(0).findViewById(R.id.text);
        assertEquals(text.getWidth() + "x" + text.getHeight(), bubble.getWidth() + "x" + bubble.getHeight()); // the bubble covers its text only
        // When the guide ends, it starts GuidingService. Running that service's start command by
        // hand removes the guide's window.
        Intent end = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GuidingService.class.getName(), end.getComponent().getClassName());
        Robolectric.buildService(GuidingService.class, end).create().startCommand(0, 1);
        assertFalse(windows.getViews().contains(guide));

        menu(app);
        pick(rename);
        // The rename dialog's view is an EditText; the positive button saves the new name, and the
        // restart shows that it was stored.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Mail");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(400);
        restart();
        assertEquals("Mail", HomeDevice.title(cell(0, 9)));
    }
}
