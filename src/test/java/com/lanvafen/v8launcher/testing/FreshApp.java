package com.lanvafen.v8launcher.testing;

import android.os.Environment;

import com.lanvafen.v8launcher.LocalImageDecoder;
import com.lanvafen.v8launcher.NetworkImageDecoder;
import com.lanvafen.v8launcher.data.AdLoader;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.CityDatabase;
import com.lanvafen.v8launcher.data.CityDbUpdater;
import com.lanvafen.v8launcher.data.HiddenAppStore;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.data.WallpaperDiskCache;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.UpgradeChecker;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

// Each test starts a new process of the app. Runs before Robolectric creates the application (whose onCreate makes
// the storage folders and fetches the city list): storage mounted (else the app writes to the host's /Android/data),
// a server set (the stub server unless a test chose one), no singleton left from an earlier test of this sandbox.
// Registered in src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
public final class FreshApp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Mounted before the application's onCreate, which creates the storage folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A server chosen through the system property is kept; otherwise the stub server is
        // started.
        if (System.getProperty(ServerUrls.SERVER_PROPERTY) == null) StubServer.start();
        for (Class<?> c : new Class<?>[] { AppLoader.class, HiddenAppStore.class, StatCounter.class, ThemeManager.class,
                LocationHelper.class, CityDatabase.class, WallpaperDiskCache.class, WeatherManager.class, AdLoader.class,
                CityDbUpdater.class, UpgradeChecker.class, LocalImageDecoder.class, NetworkImageDecoder.class }) {
            // Each listed class must have a static field named "instance", or the reflection call
            // fails.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // dbState is static state outside the singleton, so clearing the instance alone would
        // carry it into the next test.
        CityDatabase.dbState = 0;
    }
}
