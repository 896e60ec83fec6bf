/*
 * Holds one lazily created instance, which writes the given JSON as UTF-8 to wallpaper.json in the
 * cache directory and replaces any earlier file.
 */
package com.lanvafen.v8launcher.data;

import com.lanvafen.v8launcher.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Keeps the last reply of a wallpaper category on disk.
public class WallpaperDiskCache {
	private static WallpaperDiskCache instance;

	public static WallpaperDiskCache getInstance() {
		if (instance == null) {
			instance = new WallpaperDiskCache();
		}
		return instance;
	}

	public void save(String json) {
		try {
			// This creates the directory on first use; when it already exists the call simply
			// returns false.
			new File(StoragePaths.getCacheDir()).mkdirs();
			FileOutputStream os = new FileOutputStream(StoragePaths.getCacheDir() + File.separator + "wallpaper.json");
			os.write(json.getBytes("UTF-8"));
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
