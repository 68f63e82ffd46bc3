/*
 * Records praised topic discussions in the shared newscommentlib table. Every read and write is
 * limited to rows whose attribute is "discuss", so the comment rows PraiseStore keeps in the same
 * table are left alone.
 */
package com.telnora.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本机点过赞的话题讨论（newscommentlib 中 NEWS_COMMENT_ATTR 为 "discuss" 的行），
 * 记下讨论 id 和点赞后的数目。每个方法都打开并在返回前关闭数据库。
 */
public class DiscussPraiseStore {
	private static final String TABLE = "newscommentlib";
	private static final String ATTR = "discuss";
	private DBHelper dbHelper;

	public DiscussPraiseStore(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 记下已点赞的讨论及点赞后的数目；再次保存时更新数目
	 */
	public boolean savePraiseCount(int discussId, int praiseCount) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NEWS_COMMENT_ID", discussId);
		values.put("NEWS_COMMENT_GREAT", praiseCount);
		values.put("NEWS_COMMENT_ATTR", ATTR);
		String where = "NEWS_COMMENT_ID = ? AND NEWS_COMMENT_ATTR = ?";
		String[] args = new String[] { String.valueOf(discussId), ATTR };
		// Updates first and inserts only when no row matched, so each discussion id keeps one row.
		// update returns a count of changed rows, not a row id, but both are positive on success.
		long rowID = database.update(TABLE, values, where, args);
		if (rowID <= 0) {
			rowID = database.insert(TABLE, null, values);
		}
		database.close();
		// True when a row was updated or inserted; insert returns -1 on failure.
		return rowID > 0L;
	}

	public boolean savePraise(int discussId, int praiseCount) {
		return savePraiseCount(discussId, praiseCount);
	}

	/**
	 * 已点赞时返回记下的点赞数（大于 0），未点赞返回 0
	 */
	public int getPraiseCount(int discussId) {
		// Worked values: no row gives 0, a stored count of 0 gives 1, and 12 gives 12.
		int count = 0;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query(TABLE, new String[] { "NEWS_COMMENT_GREAT" },
				"NEWS_COMMENT_ID = ? AND NEWS_COMMENT_ATTR = ?",
				new String[] { String.valueOf(discussId), ATTR }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// 点赞后数目至少为 1，保证“已点赞”判断成立
				count = Math.max(1, cursor.getInt(0));
			}
			cursor.close();
		}
		database.close();
		return count;
	}

	/**
	 * Same result as getPraiseCount.
	 */
	public int queryPraise(int discussId) {
		return getPraiseCount(discussId);
	}
}
