package com.lanvafen.v8launcher;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.widget.LauncherItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The README's start command: boots the launcher on a phone with a handful of apps, prints the home screen
// and saves a picture of it to target/home-screen.png.
// mvn -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        // Apps go into the package manager before boot, so the launcher's first load already sees
        // them.
        HomeDevice.installHandful();
        Activity launcher = HomeDevice.boot().get();
        System.out.println("Home screen of " + launcher.getClass().getName() + " (page -2 = dock):");
        for (LauncherItemView item : HomeDevice.items(((Launcher) launcher).workspace)) {
            System.out.println("  page " + item.getX() + "  position " + item.getY() + "  " + HomeDevice.title(item));
        }
        // The path is relative to the working directory; the Maven command runs from the project
        // folder, where target/ lives.
        FileOutputStream out = new FileOutputStream("target/home-screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        HomeDevice.screen(launcher).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/home-screen.png");
    }
}
