/*
 * Downloads the city database from the given URL to the owner's path on a background thread. It
 * sets CityDatabase.dbState to 1 when HttpHelper returns 1 or -1, and to -1 for any other result.
 */
package com.lanvafen.v8launcher.data;

import com.lanvafen.v8launcher.utils.HttpHelper;

class CityDatabaseCopyThread extends Thread {
	
	final CityDatabase owner;
	final String sourcePath;
	
	CityDatabaseCopyThread(CityDatabase owner, String url) {
		super();
		this.owner = owner;
		this.sourcePath = url;
	}

	@Override
	public void run() {
		String dbPath = owner.getDatabasePath();
		int ret = HttpHelper.downloadFile(this.sourcePath, dbPath);
		if (ret == 1 || ret == -1) {
			CityDatabase.dbState = 1;
		}else{
			CityDatabase.dbState = -1;
		}
	}
	
}
