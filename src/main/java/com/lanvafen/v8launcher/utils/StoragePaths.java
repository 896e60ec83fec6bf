/*
 * Builds the app's directory paths under the external storage root plus Android/data/<package
 * name>, and creates those directories. Every getter recomputes the root from the current storage
 * state, so a path can change if storage is mounted or unmounted between calls.
 */
package com.lanvafen.v8launcher.utils;

import android.os.Environment;

import com.lanvafen.v8launcher.LaucherApplication;

import java.io.File;

public class StoragePaths {
    /**
     * Public and mutable; changing it moves every path built after the change.
     */
    public static String dataDirName = "Android/data";

    /**
     * The mkdirs results are ignored, so a directory that could not be created only shows up later
     * as a file error.
     */
    public static void createDirectories() {
        new File(getAppRootDir()).mkdirs();
        new File(getCacheDir()).mkdirs();
        new File(getImageDir()).mkdirs();
        new File(getThemeDir()).mkdirs();
        new File(getTempDir()).mkdirs();
        new File(getFileDir()).mkdirs();
    }

    public static String getAppRootDir() {
        String packageName = LaucherApplication.getInstance().getPackageName();
        StringBuilder builder = new StringBuilder();

        String sdcard = getExternalStorageRoot();
        builder.append(sdcard);
        builder.append(File.separator);
        builder.append(dataDirName);
        builder.append(File.separator);
        builder.append(packageName);

        return builder.toString();
    }

    public static String getImageDir() {
        return getAppRootDir() + File.separator + "img";
    }

    public static String getCacheDir() {
        return getAppRootDir() + File.separator + "cache";
    }

    public static String getThemeDir() {
        return getAppRootDir() + File.separator + "theme";
    }

    public static String getTempDir() {
        return getAppRootDir() + File.separator + "temp";
    }

    public static String getFileDir() {
        return getAppRootDir() + File.separator + "file";
    }

    private static String getExternalStorageRoot() {
        String extRoot = "";
        // When storage is not mounted the root is an empty string, so getAppRootDir yields
        // /Android/data/<package>.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            extRoot = Environment.getExternalStorageDirectory().toString();
        }
        return extRoot;
    }
}
