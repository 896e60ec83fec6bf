/*
 * Serves appinfo_table and folderinfo_table from laucher.db as a ContentProvider. Each operation
 * wraps the URI (and selection) in an AppClickListener and uses its table, where and args fields
 * against the DatabaseHelper database. Observers are notified when rows change and the notify
 * parameter is absent or "true". Query cursors register for notifications on their request URI, so
 * they see those changes.
 */
package com.lanvafen.v8launcher.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class Provider extends ContentProvider {
	
	/**
	 * notify=true makes changes made through these URIs notify observers.
	 */
	public static final Uri appInfoUri = Uri.parse("content://dev.os10.launcher.provider/appinfo_table?notify=true");
	public static final Uri folderInfoUri = Uri.parse("content://dev.os10.launcher.provider/folderinfo_table?notify=true");

	private SQLiteOpenHelper dbHelper;
	
	/**
	 * Example: "...?notify=false" suppresses the notification. A URI with no notify parameter
	 * still notifies.
	 */
	private void notifyIfRequested(Uri uri) {
		String param = uri.getQueryParameter("notify");
		if (param == null || "true".equals(param)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		AppClickListener entity = new AppClickListener(uri,
				selection, selectionArgs);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(entity.table,
				entity.where, entity.args);

		// A delete that matches no rows sends no notification.
		if (count > 0) {
			notifyIfRequested(uri);
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// A non-empty where means a single item. Example: no where gives
		// "vnd.android.cursor.dir/appinfo_table".
		AppClickListener entity = new AppClickListener(uri, null, null);

		String base = "vnd.android.cursor.dir/";
		if (!TextUtils.isEmpty(entity.where)) {
			base = "vnd.android.cursor.item/";
		}

		return base + entity.table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		AppClickListener entity = new AppClickListener(uri);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri resultUri = null;
		// SQLiteDatabase.insert returns -1 on failure, which fails the id > 0 check and returns
		// null without notifying.
		long id = db.insert(entity.table, null, values);

		if (id > 0) {
			resultUri = ContentUris.withAppendedId(uri, id);
			// Notifies on the new row's URI, which keeps the original query string, so the notify
			// parameter still applies.
			notifyIfRequested(resultUri);
		}

		return resultUri;
	}

	@Override
	public boolean onCreate() {
		// Set here, before the platform routes any call to the other methods.
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		AppClickListener entity = new AppClickListener(uri, selection,
				selectionArgs);

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(entity.table);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor result = qb.query(db, projection, entity.where, entity.args,
				null, null, sortOrder);
		// Registers the cursor on the request URI, so the notifyChange calls in the write methods
		// refresh it.
		result.setNotificationUri(getContext().getContentResolver(), uri);

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		AppClickListener entity = new AppClickListener(uri,
				selection, selectionArgs);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update(entity.table, values,
				entity.where, entity.args);
		if (count > 0) {
			notifyIfRequested(uri);
		}

		return count;
	}

}
