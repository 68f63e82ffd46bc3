/*
 * Lists every column of newscommentlib as one projection, starting with the BaseColumns _id, so
 * queries such as PraiseStore's can select a full row.
 */
package com.telnora.activity.provider;

import android.provider.BaseColumns;

/**
 * Column list of newscommentlib, in CREATE TABLE order.
 */
public class NewsCommentColumns implements BaseColumns {
	public static final String[] PROJECTION = { "_id", "NEWS_COMMENT_ID",
			"NEWS_COMMENT_CONTENT", "NEWS_COMMENT_USERNAME",
			"NEWS_COMMENT_COMMENTTIME", "NEWS_COMMENT_GREAT",
			"NEWS_COMMENT_ARTICLEID", "NEWS_COMMENT_ARTICLETITLE",
			"NEWS_COMMENT_ATTR" };
}
