package com.lanvafen.v8launcher.testing;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Stands in for Robolectric's ShadowWallpaperManager, which cannot load on sdk 35 (it names the API 36 class
// android.app.wallpaper.WallpaperDescription). Use with @Config(shadows = WallpaperShadow.class).
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * volatile so a bitmap set on another thread is seen by the test thread. It holds only the
     * last image set.
     */
    public static volatile Bitmap bitmap;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        bitmap = fullImage;
        return 1;
    }
}
