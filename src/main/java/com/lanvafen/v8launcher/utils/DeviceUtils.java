/*
 * Holds a single device check that asks the package manager whether an explicit home intent
 * resolves.
 */
package com.lanvafen.v8launcher.utils;

import android.content.ComponentName;
import android.content.Intent;

import com.lanvafen.v8launcher.LaucherApplication;

public class DeviceUtils {

    // Whether the system's home chooser (android/com.android.internal.app.ResolverActivity) exists.
    public static boolean isSystemChooserAvailable() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        // resolveActivity gives null when nothing matches, so false means that component is absent
        // on this device.
        return LaucherApplication.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
    }
}
