/*
 * Exposes the newsreadlib table as a content provider, with the newsreadlib path for all rows and
 * newsreadlib/<id> for one row. It uses DBHelper's reader.db, like the other providers, but opens
 * its own writable connection in onCreate, and every later call uses that connection. Writes
 * notify observers of the affected URI, and query registers its cursor on the request URI, so
 * observers see changes made through this provider.
 */
package com.telnora.activity.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class NewsReadProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.telnora.activity.provider.newsreadprovider/newsreadlib");
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	private SQLiteDatabase database;
	private DBHelper dbHelper;

	static {
		// Code 1 selects the whole table and code 2 one row by its numeric _id; unmatched URIs
		// give -1.
		URI_MATCHER.addURI("com.telnora.activity.provider.newsreadprovider", "newsreadlib", 1);
		URI_MATCHER.addURI("com.telnora.activity.provider.newsreadprovider", "newsreadlib/#", 2);
	}

	@Override
	public boolean onCreate() {
		this.dbHelper = new DBHelper(getContext());
		this.database = this.dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("newsreadlib", selection, selectionArgs);
			break;
		case 2:
			// Index 1 of the path segments is the id, for example 4 for .../newsreadlib/4; the
			// caller's selection is parenthesised so that its own OR cannot widen the match past
			// that row.
			String segment = uri.getPathSegments().get(1);
			count = database.delete("newsreadlib", "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// The notification goes out even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/vnd.founder.newsreadlib";
			break;
		case 2:
			type = "vnd.android.cursor.item/vnd.founder.newsreadlib";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Long now;
		// Inserts are accepted only at the table URI.
		if (URI_MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// An omitted NEWS_READ_ID becomes 0, and an omitted NEWS_READ_TIME becomes the current
		// time in epoch milliseconds, so rows do not lack these columns when callers leave them
		// out.
		if (values.containsKey("NEWS_READ_ID") == false) {
			Integer intVal = Integer.valueOf(0);
			values.put("NEWS_READ_ID", intVal);
		}

		now = Long.valueOf(System.currentTimeMillis());
		if (values.containsKey("NEWS_READ_TIME") == false) {
			values.put("NEWS_READ_TIME", now);
		}

		long rowId = database.insert("newsreadlib", null, values);
		Uri insertedUri = null;
		// A failed insert returns -1, and then this method returns null without notifying.
		if (rowId > 0L) {
			insertedUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(insertedUri, null);
		}
		return insertedUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("newsreadlib");

		// Only the item URI adds an id filter; every other URI, matched or not, reads the whole
		// table.
		switch (URI_MATCHER.match(uri)) {
		case 2:
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;

		}

		// The default order is _id ascending.
		if (TextUtils.isEmpty(sortOrder))
			sortOrder = "_id";

		Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The returned cursor starts on its first row when one exists.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.update("newsreadlib", values, selection, selectionArgs);
			break;
		// The update uses the same combination of id and selection as delete.
		case 2:
			String segment = uri.getPathSegments().get(1);
			count = database.update("newsreadlib", values, "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
