/*
 * Checks what the application's onCreate leaves behind: the instance is registered, the channel is
 * free, and each storage folder exists under external storage.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaucherApplicationTest {
    @Rule public final TestRule settled = Background.settled();

    // Runs before Robolectric creates the application: storage mounted, and the city-db fetch
    // of onCreate goes to a closed local port instead of an outside host.
    @BeforeClass
    public static void beforeStart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://localhost:1");
    }

    @AfterClass
    public static void afterAll() {
        // The property is cleared so that later test classes in the same run see the default
        // server.
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
    }

    @Test
    public void onCreateSetsUpChannelAndFolders() {
        // Robolectric has already created the application before this test runs.
        LaucherApplication app = (LaucherApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LaucherApplication.getInstance());

        assertEquals("free", ServerUrls.channel);

        String root = StoragePaths.getAppRootDir();
        // Each assert passes the path as its message, so a failure shows which path was wrong.
        assertTrue(root, root.startsWith(Environment.getExternalStorageDirectory().getPath()));
        for (String dir : new String[] { StoragePaths.getImageDir(), StoragePaths.getCacheDir(),
                StoragePaths.getThemeDir(), StoragePaths.getTempDir(), StoragePaths.getFileDir() }) {
            // Each folder must exist as a directory, not only as a path string.
            assertTrue(dir, new File(dir).isDirectory());
        }

    }
}
