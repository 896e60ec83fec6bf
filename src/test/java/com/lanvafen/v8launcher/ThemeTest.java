/*
 * Drives the theme screens against the stub server: the paged theme list, a theme's detail page
 * and its like, downloading and applying a theme, applying one that is already installed, and the
 * default theme applied on first start. Screens are opened with open, conditions are polled with
 * await, and a click's started intent is taken with next and opened in turn. A theme counts as
 * applied once the wallpaper shadow holds a bitmap and the manager reports its id; freshDevice
 * clears that bitmap and reloads the manager's installed themes before each test.
 */
package com.lanvafen.v8launcher;

import static com.lanvafen.v8launcher.testing.Ui.await;
import static com.lanvafen.v8launcher.testing.Ui.bitmapWidth;
import static com.lanvafen.v8launcher.testing.Ui.next;
import static com.lanvafen.v8launcher.testing.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import dev.os10.launcher.free.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ThemeTest {
    /**
     * Each test ends only after the app's other threads and queued pool tasks are done, also when
     * it fails, so that late work cannot run into the next test's reset.
     */
    @Rule public final TestRule settled = Background.settled();

    /**
     * Taken when the test instance is made; the assertions read the current theme id, installed
     * themes and icons from this instance.
     */
    private final ThemeManager themes = ThemeManager.getInstance();

    @BeforeClass
    public static void startServer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // start returns the server's base address, which the installed-list test uses to build a
        // download URL.
        StubServer.start();
    }

    @Before
    public void freshDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // reset after each test
        // The folders exist before the installed themes are read from storage and before any
        // download writes into the temp folder.
        StoragePaths.createDirectories();
        themes.loadInstalledThemes(); // the manager outlives a test; this test's storage is empty
        // Without this, a bitmap left from an earlier apply would end assertApplied's wait at
        // once.
        WallpaperShadow.bitmap = null;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView openList() {
        ThemeActivity activity = open(ThemeActivity.class, null);
        ListView list = activity.findViewById(R.id.listview_theme);
        // The rows come from the server's first page, so waiting for a child means that page has
        // been shown.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private static ThemeDetailActivity openDetail(int row, String themeId) {
        ListView list = openList();
        // Rows 0 and 1 stand for themes 1001 and 1002, and the extra is checked before the detail
        // screen is opened with that same intent.
        list.getChildAt(row).performClick();
        Intent intent = next((ThemeActivity) list.getContext());
        assertEquals(themeId, intent.getStringExtra("theme_id"));
        return open(ThemeDetailActivity.class, intent);
    }

    private void assertApplied(String themeId) {
        // Applying finishes off the test thread, so the wait comes before the id check; 72 is the
        // width of the wallpaper the applied themes set.
        await(() -> WallpaperShadow.bitmap != null);
        assertEquals(themeId, themes.getCurrentThemeId());
        assertEquals(72, WallpaperShadow.bitmap.getWidth());
    }

    @Test
    public void listShowsTheServersThemesAndTheNextPageOnScrolling() {
        ListView list = openList();
        ThemeActivity activity = (ThemeActivity) list.getContext();
        assertEquals("Ocean Blue", text(list.getChildAt(0), com.facebook.ads.R.color.material_grey_300));
        ImageView banner = list.getChildAt(0).findViewById(R.id.pic);
        await(() -> bitmapWidth(banner) == 64);

        // The page counter is read before scrolling so that the wait below can expect exactly one
        // more page.
        int page = activity.page;
        list.setSelection(list.getCount() - 1);
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The scroll listener is called by hand with SCROLL_STATE_IDLE, as at the end of a scroll
        // that stopped on the last row; this is what asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> activity.page == page + 1);
        assertEquals(3, list.getCount());
        // Row 2 must be scrolled into view before its child can be read; it is then the last child
        // shown, "Midnight".
        list.setSelection(2);
        await(() -> list.getLastVisiblePosition() == 2);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Midnight", text(last, com.facebook.ads.R.color.material_grey_300));
    }

    @Test
    public void detailShowsAThemeAndALikeIsCounted() {
        ThemeDetailActivity detail = openDetail(1, "1002");
        assertEquals("Forest Green", text(detail.getWindow().getDecorView(), R.id.text_caption));
        assertEquals("2.3 KB", text(detail.getWindow().getDecorView(), R.id.theme_size));
        LinearLayout gallery = detail.findViewById(R.id.gallery);
        // Two gallery images, the second decoded at 64 px wide, show that the detail's pictures
        // were fetched.
        await(() -> gallery.getChildCount() == 2 && bitmapWidth((ImageView) gallery.getChildAt(1)) == 64);

        HomeDevice.tap(detail, detail.findViewById(R.id.btn_theme_like)); // through its word
        // The like is stored as a boolean preference keyed by the theme id plus "|like"; waiting
        // on it makes sure the list opened next reads the new count.
        await(() -> SystemUtils.getBooleanPref(detail, "1002|like", false));
        ListView list = openList();
        assertEquals("1", text(list.getChildAt(1), R.id.txt_theme_item_heart));
    }

    @Test
    public void downloadAndUseInstallsAndAppliesTheTheme() {
        ThemeDetailActivity detail = openDetail(0, "1001");
        TextView button = detail.findViewById(R.id.download_btn);
        assertEquals("Download & Use(2.3 KB)", button.getText().toString());
        button.performClick();
        assertApplied("1001");
        assertEquals("Using", button.getText().toString());
        // The shadow bitmap's description names the file it was decoded from, so the check shows
        // the icon came from the installed theme's icons folder.
        String icon = shadowOf(themes.getIconBitmap(com.facebook.ads.R.drawable.abc_btn_check_material)).getDescription();
        assertTrue(icon, icon.contains("/theme/1001/icons/app__browser.png"));
    }

    @Test
    public void installedListOffersAThemeAndUseAppliesIt() {
        String zip = StoragePaths.getTempDir() + "/1003.theme";
        // Installs 1003 as an already downloaded theme, without the detail screen, so the
        // installed list has it to offer.
        HttpHelper.downloadFile(StubServer.start() + "/theme/download/1003.theme", zip);
        themes.addTheme(zip, "1003");
        ThemeLocalDownloadActivity local = open(ThemeLocalDownloadActivity.class, null);
        GridView grid = local.findViewById(R.id.selected_themes);
        // The grid is expected to show two cells; the first is the one whose Use button applies
        // 1003.
        await(() -> grid.getChildCount() == 2);
        View use = grid.getChildAt(0).findViewById(R.id.btn_use_theme);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();
        assertApplied("1003");
        // Using a theme also closes the installed list.
        await(local::isFinishing);
    }

    @Test
    public void firstStartAppliesTheDefaultThemeFromTheAssets() {
        // The task runs on a launcher that was only constructed, not taken through its lifecycle,
        // and applies the theme shipped in the assets.
        new LauncherDismissTask(Robolectric.buildActivity(Launcher.class).get()).run();
        assertApplied("ios10");
        assertEquals("iOS 10", themes.getInstalledTheme("ios10").name);
    }
}
