package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.Ui;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Editing the home screen (issue 9), through the workspace as the Launcher sets it up.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class HomeEditTest {
    private ActivityController<? extends Activity> controller;
    private WorkSpace ws;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeDevice.installHandful();
        start();
    }

    private void start() throws ClassNotFoundException {
        controller = HomeDevice.boot();
        ws = ((Launcher) controller.get()).workspace;
        frame();
    }

    private void restart() throws ClassNotFoundException {
        controller.pause().stop().destroy();
        start();
    }

    // draws the window once, as the screen does after each change (the icons learn their places when drawn)
    private void frame() {
        View decor = controller.get().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // lets the time pass, drawing the frames of the animations
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        }
    }

    private void touch(int action, int[] p) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        ws.dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    // where an icon's centre is on the workspace
    private int[] at(LauncherItemView item, int dx) {
        Rect r = item.getHitRect();
        View host = item.getHost() == ws.bottomBar ? ws.bottomBar : ws.mPageContainer;
        return new int[]{host.getLeft() + r.centerX() + dx, ws.animTarget.getTop() + host.getTop() + r.centerY()};
    }

    // long press on the icon (edit mode), drag it to the point, hold there and let go
    private void drag(LauncherItemView item, int[] to, long holdMs) {
        int[] from = at(item, 0);
        touch(MotionEvent.ACTION_DOWN, from);
        idle(1000);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_MOVE, to);
        idle(holdMs);
        touch(MotionEvent.ACTION_UP, to);
        idle(600);
    }

    private void tap(int[] p) {
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
    }

    private List<String> layout() {
        List<String> all = new ArrayList<String>();
        for (LauncherItemView item : HomeDevice.items(ws)) {
            String s = item.getX() + "/" + item.getY() + " " + HomeDevice.title(item);
            if (item.isShortcut()) for (Object o : item.getShortcutInfo().items) s += " + " + ((AppItem) o).title;
            all.add(s);
        }
        return all;
    }

    @Test
    public void draggedIconKeepsItsNewPlaceAfterRestart() throws Exception {
        LauncherItemView app4 = HomeDevice.find(ws, "App 4");
        assertEquals(12, app4.getY());
        // between the icons of App 5 and App 3 (cells 8 and 9)
        LauncherItemView app3 = HomeDevice.find(ws, "App 3");
        drag(app4, at(app3, -app3.getHitRect().width() / 2 - 4), 100);
        ws.onBackPressed();
        idle(100);
        System.out.println("DBG " + layout());
        assertEquals(9, HomeDevice.find(ws, "App 4").getY());
        final List<String> before = layout();
        Ui.await(() -> { for (Object o : AppItem.loadItems(controller.get())) if ("App 4".equals(((AppItem) o).title)) return ((AppItem) o).position == 9; return false; });
        restart();
        assertEquals(before, layout());
    }

    @Test
    public void iconDroppedOnAnotherMakesAFolderThatSurvivesARestart() throws Exception {
        LauncherItemView app3 = HomeDevice.find(ws, "App 3");
        drag(HomeDevice.find(ws, "App 4"), at(app3, 0), 300);
        ws.onBackPressed();
        idle(100);
        System.out.println("DBG " + layout());
        LauncherItemView folder = HomeDevice.find(ws, controller.get().getString(R.string.default_folder_name));
        assertEquals(10, folder.getY());
        final List<String> before = layout();
        Ui.await(() -> FolderInfo.loadFolders(controller.get()).size() == 1);
        restart();
        System.out.println("DBG " + layout());
        assertEquals(before, layout());
    }

    @Test
    public void folderRenamedInEditModeKeepsItsTitleAndPlace() throws Exception {
        LauncherItemView app3 = HomeDevice.find(ws, "App 3");
        drag(HomeDevice.find(ws, "App 4"), at(app3, 0), 300);
        LauncherItemView folder = HomeDevice.find(ws, controller.get().getString(R.string.default_folder_name));
        tap(at(folder, 0));
        idle(600);
        assertTrue(ws.mInFolder);
        ws.mFolderLayer.nameEdit.setText("Games");
        ws.mFolderLayer.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(800);
        assertFalse(ws.mInFolder);
        System.out.println("DBG " + layout());
        final List<String> before = layout();
        Ui.await(() -> { for (Object f : FolderInfo.loadFolders(controller.get())) if ("Games".equals(((FolderInfo) f).title)) return true; return false; });
        restart();
        System.out.println("DBG " + layout());
        assertEquals(before, layout());
    }
}
