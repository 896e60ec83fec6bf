package com.lanvafen.v8launcher.data;

import android.content.ContentUris;
import android.net.Uri;

class AppClickListener {
	public final String table;
	public final String where;
	public final String[] args;

	AppClickListener(Uri uri, String where, String[] args) {
		table = uri.getPathSegments().get(0);
		if (uri.getPathSegments().size() > 1) {
			this.where = "_id=" + ContentUris.parseId(uri);
			this.args = null;
		} else {
			this.where = where;
			this.args = args;
		}
	}

	AppClickListener(Uri uri) {
		table = uri.getPathSegments().get(0);
		where = null;
		args = null;
	}
}
