/*
 * Stores one version record per site and attribute type in newscolumnattlib through a connection
 * it opens itself, not through a content provider. open must be called before insert, delete,
 * update, query or save, since these use the database field directly. close releases the
 * connection, and a later open reuses the existing helper. save is the entry point: it looks up
 * the stored record with query, then inserts it, updates it, or deletes and reinserts it.
 */
package com.telnora.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnora.activity.bean.ColumnVersion;

public class NewsColumnAttDao {
	private DBHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;

	public NewsColumnAttDao(Context context) {
		this.context = context;
	}

	public void open() {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		// Repeated open calls keep the same connection; only close clears it.
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	public boolean insert(ColumnVersion columnVersion) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("NEWS_SITEID", columnVersion.getSiteId());
		values.put("NEWS_COLUMN_ATT_TYPE", columnVersion.getType());
		values.put("NEWS_COLUMN_ATT_VERSION", columnVersion.getVersion());
		long rowID = database.insert("newscolumnattlib", null, values);
		// SQLiteDatabase.insert returns -1 on failure, so true means the row was written.
		if (rowID > 0L) {
			result = true;
		}
		return result;
	}

	public boolean delete(int siteID, int columnAttType) {
		boolean result = false;
		String where = "NEWS_COLUMN_ATT_TYPE = " + columnAttType
				+ " and NEWS_SITEID = " + siteID;
		long rowID = database.delete("newscolumnattlib", where, null);
		// The value is the count of deleted rows, so true means at least one record for that site
		// and type existed.
		if (rowID > 0L) {
			result = true;
		}
		return result;
	}

	/**
	 * Writes leastVer's site, type and version, but only into rows whose stored version equals
	 * newVer; for example, leastVer version 8 with newVer 5 turns the row that holds version 5
	 * into version 8.
	 */
	public boolean update(ColumnVersion leastVer, long newVer) {
		boolean result = false;
		ContentValues updateValues = new ContentValues();
		updateValues.put("NEWS_SITEID", leastVer.getSiteId());
		updateValues.put("NEWS_COLUMN_ATT_TYPE", leastVer.getType());
		updateValues.put("NEWS_COLUMN_ATT_VERSION", leastVer.getVersion());
		String where = "NEWS_SITEID = " + leastVer.getSiteId()
				+ " and " + "NEWS_COLUMN_ATT_TYPE = " + leastVer.getType() + " and "
				+ "NEWS_COLUMN_ATT_VERSION = " + newVer;
		long rowID = database.update("newscolumnattlib", updateValues, where,
				null);
		if (rowID > 0L) {
			result = true;
		}
		return result;
	}

	public ColumnVersion query(int siteID, int columnAttType) {
		ColumnVersion columnAtt = null;
		ColumnVersion preColumnAtt = new ColumnVersion();
		String where = "NEWS_COLUMN_ATT_TYPE = " + columnAttType
				+ " and " + "NEWS_SITEID = " + siteID;
		Cursor cursor = database.query("newscolumnattlib",
				ProjectionColumns.NEWS_COLUMN_ATT_PROJECTION, where, null,
				null, null, null);
		// Only the first matching row is read; indexes 1, 2 and 3 are NEWS_SITEID,
		// NEWS_COLUMN_ATT_TYPE and NEWS_COLUMN_ATT_VERSION in NEWS_COLUMN_ATT_PROJECTION, so
		// reordering that array breaks this mapping.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			preColumnAtt.setType(cursor.getInt(2));
			preColumnAtt.setSiteId(cursor.getInt(1));
			preColumnAtt.setVersion(cursor.getLong(3));
			columnAtt = preColumnAtt;
		}

		if (cursor != null) {
			cursor.close();
		}

		// A null result means no record exists for that site and type.
		return columnAtt;
	}

	public void save(ColumnVersion newColumnAtt, long localVersion) {
		if (newColumnAtt != null) {
			ColumnVersion leastVer = query(newColumnAtt.getSiteId(),
					newColumnAtt.getType());
			if (leastVer == null) {
				insert(newColumnAtt);
			} else {
				long leastVersion = leastVer.getVersion();
				// When the stored version equals localVersion nothing is written; with stored 5
				// and local 5 the row stays, while with stored 5 and local 3 the update matched on
				// version 5 rewrites it with newColumnAtt's values.
				if (leastVersion != localVersion) {
					boolean result = update(newColumnAtt, leastVersion);
					// no row updated: replace the stored record
					if (!result) {
						result = delete(leastVer.getSiteId(), leastVer.getType());
						if (result) {
							insert(newColumnAtt);
						}
					}
				}
			}
		}
	}
}
