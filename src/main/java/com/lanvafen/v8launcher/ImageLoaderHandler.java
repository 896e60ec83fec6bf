/*
 * Main-looper handler that passes each message with what 65536, carrying a LoadTask, to
 * ImageLoader.deliver and ignores other messages.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageLoaderHandler extends Handler {

	final ImageLoader loader;

	ImageLoaderHandler(ImageLoader imageLoader, Looper looper) {
		super(looper);
		loader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 65536:
				LoadTask task = (LoadTask) msg.obj;
				loader.deliver(task);
				break;
		}
	}

}
