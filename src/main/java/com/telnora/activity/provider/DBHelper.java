/*
 * Creates and migrates the SQLite file reader.db at schema version 21 with eleven tables, which
 * the providers and DAOs shown here share by each building their own helper. onCreate builds every
 * table on a fresh install. onUpgrade steps older versions forward one at a time, and when no step
 * applies it drops and rebuilds everything, losing the stored rows.
 */
package com.telnora.activity.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnora.activity.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context context) {
		// Raising this version past 21 without adding a step in onUpgrade sends existing installs
		// into the final drop-all branch, which rebuilds empty tables.
		super(context, "reader.db", null, 21);
	}

	public void onCreate(SQLiteDatabase db) {
		LogUtil.log("DBHelper", "DBHelper执行了onCreate方法");
		// These collectlib column names must match CollectColumns.PROJECTION and the names
		// CollectProvider's insert fills with defaults.
		db
				.execSQL("CREATE TABLE collectlib (_id integer primary key autoincrement,"
						+ "COLLECT_TITLE text,COLLECT_ABSTRACT text,COLLECT_ICON text,COLLECT_MIDDLE text,"
						+ "COLLECT_URL text,COLLECT_TIME timestamp,COLLECT_NEWSID integer,"
						+ "COLLECT_SHARE_URL text,COLLECT_ATTID integer,COLLECT_ACTIVE_TIME text,columnId text,COLLECT_DATATYPE text,COLLECT_EXTRADATA text)");
		db
				.execSQL("CREATE TABLE accessinfo (_id integer primary key autoincrement,"
						+ "USERID text,ACCESS_TOKEN text,"
						+ "ACCESS_SECRET text,ACCESS_TYPE integer)");
		db
				.execSQL("CREATE TABLE columnlib (_id integer primary key autoincrement,"
						+ "COLUMN_ID integer,COLUMN_NAME text,COLUMN_VERSION integer )");
		db
				.execSQL("CREATE TABLE newslib (_id integer primary key autoincrement,"
						+ "NEWS_ID integer,NEWS_COLUMN_ID integer,NEWS_TITLE text,"
						+ "NEWS_ABSTRACT text,NEWS_URL text,NEWS_SAMLLPIC_PATH text,"
						+ "NEWS_BIGPIC_PATH text,NEWS_PUB_TIME text,NEWS_COMMENT_COUNTER integer,NEWS_IS_READ integer,"
						+ "NEWS_VERSION integer)");
		db
				.execSQL("CREATE TABLE newsreadlib (_id integer primary key autoincrement,"
						+ "NEWS_READ_ID integer,NEWS_READ_TIME timestamp)");
		db
				.execSQL("CREATE TABLE autocompletelib (_id integer primary key autoincrement,"
						+ "AUTO_COMPLETE_TYPE integer,AUTO_COMPLETE_TEXT text,AUTO_COMPLETE_CREATE_TIME timestamp)");
		db
				.execSQL("CREATE TABLE newscolumnattlib (_id integer primary key autoincrement, "
						+ "NEWS_SITEID integer, NEWS_COLUMN_ATT_TYPE integer, "
						+ "NEWS_COLUMN_ATT_VERSION integer )");

		db
				.execSQL("CREATE TABLE newsclienttemplatelib (_id integer primary key autoincrement, "
						+ "NEWSTEMPLATE_APP_ID integer, " + "NEWSTEMPLATE_SITE_ID integer, "
						+ "NEWSTEMPLATE_VERSION long )");

		db
				.execSQL("CREATE TABLE newscommentlib (_id integer primary key autoincrement,"
						+ "NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,"
						+ "NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,"
						+ "NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)");
		db
				.execSQL("CREATE TABLE priselib (_id integer primary key autoincrement,"
						+ "PRISED_NEWSID integer)");
		// Only this statement uses IF NOT EXISTS; the others expect a fresh database or one just
		// emptied by dropAllTables.
		db.execSQL("CREATE TABLE IF NOT EXISTS recommendlib (_id integer primary key autoincrement,"
				+ "REC_ID long, "
				+ "REC_DATA text, "
				+ "REC_TIME long)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 17) {
			// recreating all tables already yields the current schema
			dropAllTables(db);
			return;
		}
		// Each step rewrites oldVersion so that the next if also runs; starting from 17, one call
		// goes 17, 18, 19, 20 and then 21, keeping existing rows except in priselib and
		// recommendlib, which are dropped and recreated.
		if (oldVersion == 17) {
			db
					.execSQL("ALTER TABLE collectlib ADD COLUMN COLLECT_DATATYPE text");
			db
					.execSQL("ALTER TABLE collectlib ADD COLUMN COLLECT_EXTRADATA text");
			oldVersion = 18;
		}
		if (oldVersion == 18) {
			db
			.execSQL("CREATE TABLE newscommentlib (_id integer primary key autoincrement,"
					+ "NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,"
					+ "NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,"
					+ "NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)");
			oldVersion = 19;
		}
		if(oldVersion == 19)
		{
			db.execSQL("DROP TABLE IF EXISTS priselib");
			db
			.execSQL("CREATE TABLE priselib (_id integer primary key autoincrement,"
					+ "PRISED_NEWSID integer)");	
			oldVersion = 20;
		}
		if (oldVersion == 20) {
			db.execSQL("DROP TABLE IF EXISTS recommendlib");
			db.execSQL("CREATE TABLE IF NOT EXISTS recommendlib (_id integer primary key autoincrement,"
					+ "REC_ID long, "
					+ "REC_DATA text, "
					+ "REC_TIME long)");
			oldVersion = 21;
		}

		// After the steps oldVersion is 21, so with newVersion 21 nothing more happens; a higher
		// newVersion with no step for it reaches this branch and wipes all data.
		if (oldVersion != newVersion) {
			dropAllTables(db);
		}
	}

	/**
	 * Drops every table that onCreate creates and then calls onCreate, leaving the current schema
	 * with no rows; a table created there but not dropped here would make onCreate's plain CREATE
	 * TABLE fail.
	 */
	private void dropAllTables(SQLiteDatabase db) {

		db.execSQL("DROP TABLE IF EXISTS collectlib");
		db.execSQL("DROP TABLE IF EXISTS accessinfo");
		db.execSQL("DROP TABLE IF EXISTS columnlib");
		db.execSQL("DROP TABLE IF EXISTS newslib");
		db.execSQL("DROP TABLE IF EXISTS newsreadlib");
		db.execSQL("DROP TABLE IF EXISTS autocompletelib");
		db.execSQL("DROP TABLE IF EXISTS newscolumnattlib");
		db
				.execSQL("DROP TABLE IF EXISTS newsclienttemplatelib");
		db.execSQL("DROP TABLE IF EXISTS newscommentlib");
		db.execSQL("DROP TABLE IF EXISTS priselib");
		db.execSQL("DROP TABLE IF EXISTS recommendlib");
		onCreate(db);
	}
}
