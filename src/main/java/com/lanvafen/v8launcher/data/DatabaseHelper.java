/*
 * Opens the laucher.db SQLite database at schema version 1 and creates the app and folder tables
 * that Provider reads and writes.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "laucher.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// IF NOT EXISTS lets onUpgrade rerun this without failing on tables that already exist.
		db.execSQL("CREATE TABLE IF NOT EXISTS appinfo_table  (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "package VARCHAR, activity VARCHAR, title VARCHAR, folder_id LONG, page INTEGER, position INTEGER, issystem INTEGER, icon BLOB)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS folderinfo_table  (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "folder_id LONG, title VARCHAR, page INTEGER, position INTEGER, icon BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading only reruns creation, so existing tables keep their columns. Tables that are
		// missing are added.
		if (oldVersion != 1) {
			onCreate(db);
		}
	}

}
