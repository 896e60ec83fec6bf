/*
 * Works out the image cache directory once, as StoragePaths.getImageDir plus a trailing separator,
 * and reuses it.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.utils.StoragePaths;

import java.io.File;

public class CacheDirectory {
	private static String path;

	public static String getPath() {
		if(path==null){
			path=StoragePaths.getImageDir()+ File.separator;
		}
		return path;
	}
}
