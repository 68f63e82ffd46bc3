/*
 * Exposes the collectlib table of DBHelper's reader.db as a content provider, with the collectlib
 * path for the whole table and collectlib/<id> for one row. onCreate opens one writable connection
 * that every later call shares, so it must run before any other method. Delete, update and
 * successful inserts notify observers of the affected URI, and query registers its cursor on the
 * request URI, so observers refresh after writes. Insert fills default values for the core columns
 * before writing.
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

public class CollectProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.telnora.activity.provider.collectprovider/collectlib");
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	private SQLiteDatabase database;
	private DBHelper dbHelper;


	static {
		// Code 1 is the whole table and code 2 a single row whose id is the numeric last segment;
		// unknown URIs match -1, and every switch below keys on these values.
		URI_MATCHER.addURI("com.telnora.activity.provider.collectprovider", "collectlib", 1);
		URI_MATCHER.addURI("com.telnora.activity.provider.collectprovider", "collectlib/#", 2);
	}

	@Override
	public boolean onCreate() {
		this.dbHelper = new DBHelper(getContext());
		// Opening here creates or upgrades the schema through DBHelper; the result is true when a
		// database object was obtained.
		this.database = this.dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("collectlib", selection, selectionArgs);
			break;
		case 2:
			// For .../collectlib/7 the path segments are [collectlib, 7], so index 1 is the row
			// id; the caller's selection is wrapped in parentheses and ANDed, so an OR inside it
			// cannot reach rows other than that id.
			String segment = uri.getPathSegments().get(1);
			count = database.delete("collectlib",
					"_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers are notified with the request URI even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			// The MIME types follow Android's dir and item convention for many rows versus one
			// row.
			type = "vnd.android.cursor.dir/vnd.founder.collect";
			break;
		case 2:
			type = "vnd.android.cursor.item/vnd.founder.collect";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		String stringVal;
		// Only the table URI accepts inserts; an item URI throws.
		if (URI_MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			// Works on a copy, so the defaults added below do not change the caller's
			// ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		Long now = Long.valueOf(System.currentTimeMillis());

		// Omitted text columns become an empty string and omitted ids become 0, so these columns
		// are not left null when the caller leaves them out; COLLECT_ACTIVE_TIME, columnId,
		// COLLECT_DATATYPE and COLLECT_EXTRADATA get no default.
		if (values.containsKey("COLLECT_TITLE") == false) {
			stringVal = "";
			values.put("COLLECT_TITLE", stringVal);
		}
		if (values.containsKey("COLLECT_ABSTRACT") == false) {
			values.put("COLLECT_ABSTRACT", "");
		}
		if (values.containsKey("COLLECT_ICON") == false) {
			values.put("COLLECT_ICON", "");
		}
		if (values.containsKey("COLLECT_MIDDLE") == false) {
			values.put("COLLECT_MIDDLE", "");
		}
		if (values.containsKey("COLLECT_URL") == false) {
			values.put("COLLECT_URL", "");
		}
		if (values.containsKey("COLLECT_TIME") == false) {
			// Defaults to the insert time in epoch milliseconds, which is read once above.
			values.put("COLLECT_TIME", now);
		}
		if (values.containsKey("COLLECT_NEWSID") == false) {
			Integer intVal = Integer.valueOf(0);
			values.put("COLLECT_NEWSID", intVal);
		}
		if (values.containsKey("COLLECT_SHARE_URL") == false) {
			values.put("COLLECT_SHARE_URL", "");
		}
		if (values.containsKey("COLLECT_ATTID") == false) {
			values.put("COLLECT_ATTID", 0);
		}
		long rowId = database.insert("collectlib", null, values);
		Uri insertedUri = null;
		// SQLiteDatabase.insert returns -1 on failure, so only a written row yields a URI such as
		// .../collectlib/12 and a notification; a failure returns null.
		if (rowId > 0) {
			insertedUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(insertedUri, null);
		}
		return insertedUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("collectlib");
		// Only the item URI adds a filter; any other URI, even one the matcher rejects, queries
		// the whole table.
		switch (URI_MATCHER.match(uri)) {
		case 2:
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		}
		// Without a caller order, rows come back by _id, which is insert order for this
		// autoincrement key.
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "_id";
		}

		Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The returned cursor is already positioned on its first row when one exists.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.update("collectlib", values, selection, selectionArgs);
			break;
		// The item form limits the update to that id plus the parenthesised caller selection, as
		// in delete.
		case 2:
			String segment = uri.getPathSegments().get(1);
			count = database.update("collectlib", values,
					"_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
