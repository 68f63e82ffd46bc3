/*
 * Caches a comment's id and praise count in newscommentlib and reads them back. Each call gets a
 * database from the helper built in the constructor and closes it before returning, so no
 * connection stays open between calls.
 */
package com.telnora.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse.ListEntity;

public class NewsCommentDao {
	private DBHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;

	public NewsCommentDao(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(this.context);
	}

	public boolean saveComment(ListEntity comment) {
		boolean result = false;
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only the id and the praise count are stored; the table's other columns stay null.
		values.put("NEWS_COMMENT_ID", comment.getQid());
		values.put("NEWS_COMMENT_GREAT", comment.getPraiseCount());
		long rowID = database.insert("newscommentlib", null, values);
		database.close();
		if (rowID > 0L) {
			result = true;
		}
		return result;
	}

	public ListEntity getComment(int comment_id) {
		ListEntity item = null;
		database = dbHelper.getReadableDatabase();
		ListEntity preComment = new ListEntity();
		String where = "NEWS_COMMENT_ID = " + comment_id;
		Cursor cursor = database.query("newscommentlib",
				 NewsCommentColumns.PROJECTION, where, null, null, null,
				null);
		// If several rows share the id, the first one returned is used; with no row, the result is
		// null.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			preComment.setQid(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_ID")));
			preComment.setPraiseCount(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_GREAT")));
			item = preComment;
		}

		if (cursor != null) {
			cursor.close();
		}

		database.close();
		return item;
	}
}
