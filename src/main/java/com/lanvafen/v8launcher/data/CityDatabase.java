/*
 * Manages a downloaded city SQLite file named citys.db in the app file directory, through a lazily
 * created singleton. The static dbState is shared with CityDatabaseCopyThread, which writes the
 * download result back into it. Downloads need a URL stored under CityDbUpdater.cityDbUrlKey;
 * without one, no copy starts and dbState is unchanged. searchCities runs a read-only substring
 * search over the city_country table.
 */
package com.lanvafen.v8launcher.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;

public class CityDatabase {
	
	private static CityDatabase instance = null;
	
	public static int dbState = 0; // 0:not copied, -1:failed, 1:successful, 2:copying
	private SQLiteDatabase database = null;
	
	public static CityDatabase getInstance() {
		if (instance == null) {
			instance = new CityDatabase();
		}
		return instance;
	}
	
	/**
	 * dbState is set to 2 before the thread starts, so checks made while it runs do not start a
	 * second download.
	 */
	private void startCopyTask() {
		String url = SystemUtils.getStringPref(LaucherApplication.getInstance(), CityDbUpdater.cityDbUrlKey, null);
		if (url != null) {
			dbState = 2;
			CityDatabaseCopyThread copyTask = new CityDatabaseCopyThread(this, url);
			copyTask.start();
		}
	}
	
	final String getDatabasePath() {
		return (StoragePaths.getFileDir() + File.separator + "citys.db");
	}
	
	/**
	 * Returns null when the file is missing, which also schedules a download, or when nothing
	 * matches. The keyword is wrapped in % and passed as a bound argument, so "par" matches any
	 * city containing "par".
	 */
	public ArrayList searchCities(String keyword) {
		ArrayList cities = null;
		if (ensureDatabase(false)) {
			ArrayList found = new ArrayList();
			String where = "city like ?";
			String[] whereArgs = new String[] { "%" + keyword + "%" };
			
			database = SQLiteDatabase.openDatabase(getDatabasePath(), null, SQLiteDatabase.OPEN_READONLY);
			Cursor cursor = database.query("city_country", new String[] { "id", "city", "country" }, where, whereArgs, null, null, null);
			if (cursor != null) {
				if (!cursor.moveToFirst()) {
					cursor.close();
				} else {
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
						LocationInfo location = new LocationInfo();
						location.city = cursor.getString(cursor.getColumnIndex("city"));
						location.country = cursor.getString(cursor.getColumnIndex("country"));
						found.add(location);
					}
					cursor.close();
					database.close();
					cities = found;
				}
			}
		}
		return cities;
	}
	
	/**
	 * Reports whether the file exists right now. A missing file, or reCopy set to true, starts a
	 * download unless one is already running, so reCopy with an existing file returns true while a
	 * fresh copy is fetched.
	 */
	public boolean ensureDatabase(boolean reCopy) {
		boolean ret = false;
		File f = new File(getDatabasePath());
		if (f != null && f.exists()) {
			ret = true;
		}
		if ((!ret || reCopy) && dbState != 2) {
			startCopyTask();
		}
		return ret;
	}
	
	/**
	 * State 0 with the file present becomes 1 and returns true. State 0 without the file, or state
	 * -1, deletes any file and starts a copy, returning false. State 2 returns false and state 1
	 * returns true.
	 */
	public boolean isDatabaseReady() {
		boolean ret = false;
		if (dbState == 0 && new File(getDatabasePath()).exists()) {
			dbState = 1;
			ret = true;
		} else if (dbState == 0 || dbState == -1) {
			File f = new File(getDatabasePath());
			if (f != null && f.exists()) {
				f.delete();
			}
			startCopyTask();
		} else if (dbState == 2) { // copying
			ret = false;
		} else {
			ret = true;
		}
		return ret;
	}
}
