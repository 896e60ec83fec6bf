package com.lanvafen.v8launcher;

import static com.lanvafen.v8launcher.testing.Ui.await;
import static com.lanvafen.v8launcher.testing.Ui.bitmapWidth;
import static com.lanvafen.v8launcher.testing.Ui.next;
import static com.lanvafen.v8launcher.testing.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.testing.Background;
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
@Config(shadows = WallpaperShadow.class)
public class WallpaperTest {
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

    // Online categories → a category's thumbnails; returns the category screen.
    private WallpaperFallActivity openCategory() {
        WallpaperActivityOnline online = open(WallpaperActivityOnline.class, null);
        ListView list = online.findViewById(R.id.wallpaper_listview);
        await(() -> list.getChildCount() == 2);
        assertEquals("City", ((TextView) list.getChildAt(0).findViewById(R.id.txt_cat_name)).getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.txt_cat_amount)).getText().toString());
        ImageView picture = list.getChildAt(1).findViewById(R.id.img_main);
        await(() -> bitmapWidth(picture) == 24);

        list.getChildAt(1).performClick();
        Intent intent = next(online);
        assertEquals("nature", intent.getStringExtra(WallpaperFallActivity.EXTRA_CAT_ID));
        WallpaperFallActivity fall = open(WallpaperFallActivity.class, intent);
        ListView rows = fall.findViewById(com.facebook.ads.R.color.foreground_material_light);
        await(() -> rows.getChildCount() == 2);
        return fall;
    }

    private void previewAndSet(Intent intent) {
        WallpaperPreviewActivity preview = open(WallpaperPreviewActivity.class, intent);
        await(() -> preview.ready);
        assertEquals(72, bitmapWidth(preview.findViewById(R.id.pic)));
        WallpaperShadow.bitmap = null;
        preview.findViewById(R.id.btn_set).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(72, WallpaperShadow.bitmap.getWidth());
    }

    @Test
    public void categoriesAreListedAndACategoryShowsItsPictures() {
        WallpaperFallActivity fall = openCategory();
        ListView rows = fall.findViewById(com.facebook.ads.R.color.foreground_material_light);
        ImageView third = rows.getChildAt(1).findViewById(R.id.img_main_1);
        await(() -> bitmapWidth(third) == 24);
        assertEquals(3, fall.wallpapers.size());
    }

    @Test
    public void previewOfAPictureSetsTheWallpaper() {
        WallpaperFallActivity fall = openCategory();
        ListView rows = fall.findViewById(com.facebook.ads.R.color.foreground_material_light);
        rows.getChildAt(0).findViewById(R.id.img_main_2).performClick();
        Intent intent = next(fall);
        assertTrue(intent.getStringExtra(WallpaperPreviewActivity.EXTRA_PIC_URL).endsWith("/wallpapers/nature/2.jpg"));
        previewAndSet(intent);
    }

    @Test
    public void builtInGridOpensAPictureAndSetsIt() {
        WallpaperActivity grid = open(WallpaperActivity.class, null);
        ViewGroup pictures = grid.findViewById(R.id.wallpaper_grid);
        assertEquals(3, pictures.getChildCount());
        pictures.getChildAt(1).findViewById(R.id.wallpaper).performClick();
        previewAndSet(next(grid));
    }
}
