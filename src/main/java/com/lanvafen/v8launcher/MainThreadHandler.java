/*
 * Main-looper handler that finishes each ImageTask posted with what 65536 through
 * TaskScheduler.completeTask, so callbacks run on the UI thread.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {

	MainThreadHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what )
		{
			case 65536:
				TaskScheduler.completeTask((ImageTask)msg.obj);
				break;
		}
	}

}
