/*
 * Decodes from the disk cache or, on a miss, downloads over HTTP. When the cache directory is
 * usable, the body is saved to the key's cache file and decoded from there, so later local decodes
 * hit; otherwise it is decoded straight from the stream. Any exception is logged and yields null.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkImageDecoder extends LocalImageDecoder {

	private static NetworkImageDecoder instance;
	private static String tag = NetworkImageDecoder.class.getSimpleName();

	public static NetworkImageDecoder getInstance() {
		if (instance == null) {
			instance = new NetworkImageDecoder();
		}

		return instance;
	}

	@Override
	public Bitmap decode(String url) {
		Bitmap bmp = super.decode(url);
		if (bmp == null) {

			InputStream in = null;
			OutputStream outstream = null;
			HttpURLConnection connection = null;
			URL serverUrl = null;

			String toFile = null;
			boolean dirReady = ensureCacheDir();
			try {
				serverUrl = new URL(url);
				connection = (HttpURLConnection) serverUrl.openConnection();
				connection.setDoInput(true);
				connection.connect();
				in = connection.getInputStream();
				if (dirReady) {
					toFile = cacheFileFor(url);
					File file = new File(toFile);
					// Writing goes ahead if the path is free or an ordinary file; anything else
					// there must be deleted first, or the image is decoded without caching.
					if (!file.exists() || file.isFile() || file.delete()) {
						outstream = new FileOutputStream(toFile);
					}
				}

				if (outstream != null) {
					// Copies the response in 8 KB chunks until read returns -1 at end of stream.
					byte buffer[] = new byte[8192];
					int count = 0;
					while ((count = in.read(buffer)) != -1) {
						if (count > 0) {
							outstream.write(buffer, 0, count);
						}
					}
					outstream.close();
					outstream = null;
					in.close();
					in = null;
					connection.disconnect();
					connection = null;

					// The file was closed above, so decoding sees complete contents.
					bmp = BitmapFactory.decodeFile(toFile);
				} else {
					bmp = BitmapFactory.decodeStream(in);
					in.close();
					in=null;
					connection.disconnect();
					connection=null;
				}
			} catch (IOException e) {
				bmp=null;
				Log.e(tag, "IOException " + e.getMessage());
			} catch (Exception e) {
				bmp=null;
				Log.e(tag, "Exception " + e.getMessage());
			}
		}
		return bmp;
	}

	NetworkImageDecoder(){}

}
