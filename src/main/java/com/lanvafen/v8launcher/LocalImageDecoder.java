/*
 * Reads images from the on-disk cache, mapping each key to a hashed file name inside
 * CacheDirectory.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvafen.v8launcher.utils.SystemUtils;

import java.io.File;

public class LocalImageDecoder implements ImageDecoder {

	private static LocalImageDecoder instance;
	private static String tag = "LocalImageDecoder";

	public static LocalImageDecoder getLocalInstance() {
		if (instance == null) {
			instance = new LocalImageDecoder();
		}
		return instance;
	}

	public static String cacheFileFor(String url)
	{
		StringBuilder builder=new StringBuilder();
		builder.append(CacheDirectory.getPath());
		int pos=url.indexOf('/',8);
		if ( pos >= 0 )
			url=url.substring(pos+1);
		builder.append(SystemUtils.md5Hex(url));
		return builder.toString();
	}

	public static boolean ensureCacheDir()
	{
		StringBuilder builder=new StringBuilder();
		builder.append(CacheDirectory.getPath());
		File dir = new File(builder.toString());
		// True when the directory already exists or mkdirs creates it.
		return (dir.exists() && dir.isDirectory() )||dir.mkdirs();
	}

	public Bitmap decode(String url) {
		String path=cacheFileFor(url);
		File file = new File(path);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				return bitmap;
			}
			// A file that exists but does not decode is deleted, so it is not read again.
			file.delete();
		}
		return null;
	}

	LocalImageDecoder() {
	}
}
