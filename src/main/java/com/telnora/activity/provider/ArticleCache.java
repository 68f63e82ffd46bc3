/*
 * Stores each fetched recommendation list as one row of JSON text and reads pages back by their
 * position in saved order. Rows are ordered by REC_TIME and then _id, so pages saved with the same
 * time keep their insertion order. deleteOldest and getCacheArticleList use this same ordering, so
 * the page deleteOldest removes is always the one at index 0.
 */
package com.telnora.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 推荐栏目新闻列表的本地缓存（recommendlib 表）。每次请求到的列表 JSON 存为一页，
 * 页按存入时间从旧到新编号为 0..getPageCount()-1，最新的一页下标最大。
 * 每个方法都打开并在返回前关闭数据库。
 */
public class ArticleCache {
	private static final String TABLE = "recommendlib";
	private DBHelper dbHelper;

	public ArticleCache(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 存入一页列表（JSON 数组文本）
	 */
	public void cacheArticleList(int columnId, Long time, String articles) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// columnId is stored, but no query here filters by it, so the page count and the indexes
		// cover all columns together.
		values.put("REC_ID", columnId);
		values.put("REC_DATA", articles);
		values.put("REC_TIME", time);
		// A plain insert: the number of pages grows until deleteOldest is called.
		database.insert(TABLE, null, values);
		database.close();
	}

	/**
	 * 缓存的页数
	 */
	public int queryTotal() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
		int total = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				total = cursor.getInt(0);
			}
			cursor.close();
		}
		database.close();
		return total;
	}

	public int getPageCount() {
		return queryTotal();
	}

	/**
	 * 删除存入最早的一页
	 */
	public void deleteOldest() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// The subquery picks the single oldest _id, so one row is removed; on an empty table
		// nothing is deleted.
		database.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE
				+ " ORDER BY REC_TIME ASC, _id ASC LIMIT 1)");
		database.close();
	}

	/**
	 * 第 index 页（从旧到新，0 起）的列表 JSON；下标越界时返回 null
	 */
	public String getCacheArticleList(int index) {
		if (index < 0) {
			return null;
		}
		String data = null;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query(TABLE, new String[] { "REC_DATA" }, null, null, null,
				null, "REC_TIME ASC, _id ASC", index + ",1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				data = cursor.getString(0);
			}
			cursor.close();
		}
		database.close();
		return data;
	}

	public String getPage(int index) {
		return getCacheArticleList(index);
	}
}
