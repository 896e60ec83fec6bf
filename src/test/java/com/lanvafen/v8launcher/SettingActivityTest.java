/*
 * Drives the settings screens on a Robolectric phone backed by the stub server. Each settings row
 * must start its own screen or the share chooser, and the upgrade check must either offer the
 * server's version or say the app is up to date. Hiding an app must take it off the home screen
 * and unhiding must bring it back, and a new rows-per-page choice must be stored and then followed
 * by the home grid.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ShareUtils;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.Ui;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.widget.PagedGridView;

import dev.os10.launcher.free.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class SettingActivityTest {
    @Rule public final TestRule settled = Background.settled();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // This registers a fake share target that answers ACTION_SEND of text/plain with the
        // default category, so the share row's chooser has an app to point at; the test expects
        // the inner intent to name its package.
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Share");
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(chat, filter);

        SettingActivity settings = Ui.open(SettingActivity.class, null);
        int[] rows = { R.id.setting_display, R.id.setting_hide_app, R.id.setting_feedback, R.id.setting_wallpaper };
        Class<?>[] screens = { DisplaySettingsActivity.class, HideAppActivity.class, FeedBackActivity.class, WallpaperActivity.class };
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Ui.next(settings).getComponent().getClassName());
        }
        settings.findViewById(R.id.setting_share).performClick();
        Intent chooser = Ui.next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.chat", share.getPackage());
        assertEquals(ShareUtils.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upgradeCheckOffersTheServersNewerVersionElseSaysLatest() {
        SettingActivity settings = Ui.open(SettingActivity.class, null);
        settings.findViewById(R.id.setting_upgrade).performClick();
        Ui.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stub server offers 1.1, and the dialog's positive button must lead to the store page
        // of this package.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version 1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=dev.os10.launcher.free", Ui.next(settings).getDataString());

        // With the installed versionCode raised to 2, the same check must answer with the
        // up-to-date toast instead of a dialog.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
        settings.findViewById(R.id.setting_upgrade).performClick();
        Ui.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.upgrade_latest), ShadowToast.getTextOfLatestToast());
    }

    // ticks the app's box in the list of HideAppActivity (the row as its adapter makes it), then leaves
    static void toggle(boolean hiddenTab, String title) {
        ActivityController<HideAppActivity> c = Robolectric.buildActivity(HideAppActivity.class).setup().visible();
        HideAppActivity hide = c.get();
        // Clicking selector_hidden switches to the other list; the tests use it to undo a hide.
        if (hiddenTab) hide.findViewById(R.id.selector_hidden).performClick();
        // The list fills in later, so the test waits until it has rows.
        Ui.await(() -> hide.adapter.getCount() > 0);
        for (int i = 0; i < hide.adapter.getCount(); i++) {
            // Each row is built through the adapter with no parent, and every row whose title
            // matches is ticked, so duplicates would all be ticked.
            ViewGroup row = (ViewGroup) hide.adapter.getView(i, null, null);
            if (title.equals(((TextView) row.findViewById(R.id.app_title)).getText().toString())) {
                ((CheckBox) row.findViewById(R.id.hidden_checkbox)).performClick();
            }
        }
        c.pause();
    }

    @Test
    public void hiddenAppLeavesTheHomeScreenAndComesBack() throws Exception {
        ActivityController<?> home = bootHome();
        assertNotNull(HomeDevice.find(((Launcher) home.get()).workspace, "App 3"));
        toggle(false, "App 3");
        // The home screen updates on its own after the toggle, so the test polls for the app's
        // presence.
        Ui.await(() -> HomeDevice.find(((Launcher) home.get()).workspace, "App 3") == null);
        toggle(true, "App 3");
        Ui.await(() -> HomeDevice.find(((Launcher) home.get()).workspace, "App 3") != null);
    }

    static int pageRows(ActivityController<?> home) {
        PagedGridView page = HomeDevice.pages(((Launcher) home.get()).workspace).getPage(0);
        // rows is a private field of the page and is read by reflection.
        return ReflectionHelpers.getField(page, "rows");
    }

    // the phone of HomeDevice with some memory in use (the boost item reads it), home started
    static ActivityController<?> bootHome() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MiB total and 1024 MiB free, so 3 GiB, three quarters of memory, counts as in use.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1024L << 20;
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HomeDevice.installHandful();
        return HomeDevice.boot();
    }

    @Test
    public void chosenPageRowsAreStoredAndTheHomeGridFollows() throws Exception {
        ActivityController<?> home = bootHome();
        // The page has five rows before any setting is stored.
        assertEquals(5, pageRows(home));

        DisplaySettingsActivity settings = Ui.open(DisplaySettingsActivity.class, null);
        settings.findViewById(com.facebook.ads.R.color.primary_text_disabled_material_light).performClick();
        SingleSelectActivity select = Ui.open(SingleSelectActivity.class, Ui.next(settings));
        ListView list = (ListView) select.findViewById(R.id.text_view_1);
        // The list offers three choices, and picking the third stores 6 under KEY_PAGE_APP_ROW.
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        // Making a choice finishes the selection screen at once.
        assertTrue(select.isFinishing());
        assertEquals(6, SystemUtils.getIntPref(settings, DisplaySettingsActivity.KEY_PAGE_APP_ROW, 0));

        // The home grid picks up the stored value later, so the test polls for it.
        Ui.await(() -> pageRows(home) == 6);
    }
}
