/*
 * Turns the search thread's result codes into UI work on the handler thread. Code 6 refreshes the
 * list, 7 shows a short toast asking the user to try later, and any other code is ignored.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanvafen.v8launcher.data.CityDatabase;

class CityListHandler extends Handler {
	final CityListActivity activity;

	CityListHandler(CityListActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 6: // city search finished
			this.activity.refreshList();
			return;
		case 7: // city search failed
			Toast.makeText(this.activity, "Please Waiting for Download City infomation……try again later", Toast.LENGTH_SHORT).show();
			CityDatabase.getInstance().isDatabaseReady();
			return;
		}
	}
}
