/*
 * Thin content provider over the priselib table: query and insert pass straight through to a
 * writable connection opened in onCreate. It does no URI matching, so the URI never selects rows,
 * and it sends no change notifications.
 */
package com.telnora.activity.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PriseProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.telnora.activity.provider.priseprovider/priselib");
	private SQLiteDatabase database;
	private DBHelper dbHelper;

	@Override
	public boolean onCreate() {

		this.dbHelper = new DBHelper(getContext());
		this.database = this.dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The sort order argument is ignored, so rows come back in the database's own order.
		return database.query("priselib", projection, selection, selectionArgs, null, null, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		database.insert("priselib", null, values);
		// Returns the request URI itself, not a URI that carries the new row id.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
