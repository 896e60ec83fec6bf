/*
 * Drives the wallpaper screens against the stub server: the online path reached from the home
 * screen's search, through the categories list and one category's rows of thumbnails to a
 * picture's preview, and the built-in grid leading to the same preview. Each path ends in
 * previewAndSet, which sees the wallpaper being set through the bitmap recorded by the wallpaper
 * shadow. Screens are opened with open, polled with await, and each click's started intent is
 * taken with next.
 */
package com.lanvafen.v8launcher;

import static com.lanvafen.v8launcher.testing.Ui.await;
import static com.lanvafen.v8launcher.testing.Ui.bitmapWidth;
import static com.lanvafen.v8launcher.testing.Ui.next;
import static com.lanvafen.v8launcher.testing.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.WallpaperShadow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import dev.os10.launcher.free.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class WallpaperTest {
    /**
     * Each test ends only after the app's background threads and queued pool tasks are done, so
     * they cannot run into the next test's reset.
     */
    @Rule public final TestRule settled = Background.settled();

    @BeforeClass
    public static void startServer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer.start();
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // reset after each test
    }

    private void previewAndSet(Intent intent) {
        WallpaperPreviewActivity preview = open(WallpaperPreviewActivity.class, intent);
        await(() -> preview.ready);
        // 72 is the width both the preview and the set wallpaper are expected to have at this
        // screen size.
        assertEquals(72, bitmapWidth(preview.findViewById(R.id.pic)));
        // Cleared so the check below can only pass for the set triggered by this click.
        WallpaperShadow.bitmap = null;
        preview.findViewById(R.id.btn_set).performClick();
        // Both checks follow the click with no wait, so setting the wallpaper and finishing happen
        // within the click itself.
        assertTrue(preview.isFinishing());
        assertEquals(72, WallpaperShadow.bitmap.getWidth());
    }

    // The search page's result for the wallpaper item → online categories → a category of 7 (5+2) thumbnails
    // → a picture's preview → set.
    @Test
    public void searchResultOpensTheCategoriesAndAPicturesPreviewSetsTheWallpaper() throws Exception {
        Activity launcher = HomeDevice.boot().get();
        ViewGroup apps = HomeDevice.search(launcher, "wallp").findViewById(R.id.app_grid);
        // The wallpaper item is expected as the last cell of the results for "wallp".
        View item = apps.getChildAt(apps.getChildCount() - 1);
        assertEquals("Wallpapers", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // tap returns the intent the touch on the item's image started, and that intent opens the
        // online categories.
        WallpaperActivityOnline online = open(WallpaperActivityOnline.class, HomeDevice.tap(launcher, item.findViewById(R.id.img)));
        ListView list = online.findViewById(R.id.wallpaper_listview);
        await(() -> list.getChildCount() == 2);
        assertEquals("City", ((TextView) list.getChildAt(0).findViewById(R.id.txt_cat_name)).getText().toString());
        assertEquals("7", ((TextView) list.getChildAt(1).findViewById(R.id.txt_cat_amount)).getText().toString());
        ImageView picture = list.getChildAt(1).findViewById(R.id.img_main);
        // 24 px is the thumbnail width the category picture is decoded to once it has arrived.
        await(() -> bitmapWidth(picture) == 24);

        list.getChildAt(1).performClick();
        Intent intent = next(online);
        assertEquals("nature", intent.getStringExtra(WallpaperFallActivity.EXTRA_CAT_ID));
        WallpaperFallActivity fall = open(WallpaperFallActivity.class, intent);
        ListView rows = fall.findViewById(com.facebook.ads.R.color.foreground_material_light);
        await(() -> rows.getChildCount() >= 2 && bitmapWidth(rows.getChildAt(1).findViewById(R.id.img_main_1)) == 24);
        assertEquals(7, fall.wallpapers.size());
        assertEquals(3, rows.getCount()); // 2 + 3 + 2 pictures, no empty row
        float dp = fall.getResources().getDisplayMetrics().density;
        // At xhdpi the density is 2, so the first row is 200 dp = 400 px high and the second 140
        // dp = 280 px.
        assertEquals(Math.round(200 * dp), rows.getChildAt(0).getHeight());
        assertEquals(Math.round(140 * dp), rows.getChildAt(1).getHeight());

        // The second picture of the first row must lead to picture 2 of the category.
        rows.getChildAt(0).findViewById(R.id.img_main_2).performClick();
        intent = next(fall);
        assertTrue(intent.getStringExtra(WallpaperPreviewActivity.EXTRA_PIC_URL).endsWith("/wallpapers/nature/2.jpg"));
        previewAndSet(intent);
    }

    @Test
    public void builtInGridOpensAPictureAndSetsIt() {
        WallpaperActivity grid = open(WallpaperActivity.class, null);
        ViewGroup pictures = grid.findViewById(R.id.wallpaper_grid);
        // The built-in grid has three pictures, all shown at this screen size; the second is
        // opened.
        assertEquals(3, pictures.getChildCount());
        pictures.getChildAt(1).findViewById(R.id.wallpaper).performClick();
        previewAndSet(next(grid));
    }
}
