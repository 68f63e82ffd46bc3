/*
 * Mirrors DiscussPraiseStore for article comments: rows tagged "comment" in newscommentlib record
 * a comment id and its praise count. save writes a row from a comment entity, and findByCommentId
 * rebuilds a minimal entity from that row. A non-null result therefore means this device praised
 * the comment.
 */
package com.telnora.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnora.activity.comment.bean.NewsComment.ListEntity;

/**
 * 本机点过赞的评论（newscommentlib 中 NEWS_COMMENT_ATTR 为 "comment" 的行），
 * 记下评论 id 和点赞后的数目。每个方法都打开并在返回前关闭数据库。
 */
public class PraiseStore {
	private static final String TABLE = "newscommentlib";
	private static final String ATTR = "comment";
	private DBHelper dbHelper;

	public PraiseStore(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 记下已点赞的评论；同一评论再次保存时更新数目
	 */
	public boolean save(ListEntity comment) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NEWS_COMMENT_ID", comment.getCommentID());
		values.put("NEWS_COMMENT_GREAT", comment.getCountPraise());
		values.put("NEWS_COMMENT_ATTR", ATTR);
		String where = "NEWS_COMMENT_ID = ? AND NEWS_COMMENT_ATTR = ?";
		String[] args = new String[] { String.valueOf(comment.getCommentID()), ATTR };
		// Update-then-insert keeps a single row per comment id. update returns the number of
		// changed rows, insert a row id or -1.
		long rowID = database.update(TABLE, values, where, args);
		if (rowID <= 0) {
			rowID = database.insert(TABLE, null, values);
		}
		database.close();
		return rowID > 0L;
	}

	public boolean savePraised(ListEntity comment) {
		return save(comment);
	}

	/**
	 * 已点赞时返回只含评论 id 和点赞数的评论，否则返回 null
	 */
	public ListEntity findByCommentId(int commentId) {
		ListEntity item = null;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// Selects every column but copies only the id and the count; the other fields of the
		// returned entity are left unset.
		Cursor cursor = database.query(TABLE, NewsCommentColumns.PROJECTION,
				"NEWS_COMMENT_ID = ? AND NEWS_COMMENT_ATTR = ?",
				new String[] { String.valueOf(commentId), ATTR }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				item = new ListEntity();
				// getColumnIndex returns -1 for an absent column; both names are in PROJECTION, so
				// these lookups find them.
				item.setCommentID(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_ID")));
				item.setCountPraise(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_GREAT")));
			}
			cursor.close();
		}
		database.close();
		return item;
	}

	public ListEntity getPraised(int commentId) {
		return findByCommentId(commentId);
	}
}
