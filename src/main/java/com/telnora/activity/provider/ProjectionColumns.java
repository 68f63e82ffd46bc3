/*
 * Projection arrays naming the columns read from columnlib, newslib, newsreadlib, autocompletelib
 * and newscolumnattlib, each starting with _id.
 */
package com.telnora.activity.provider;

import android.provider.BaseColumns;

public class ProjectionColumns implements BaseColumns {
	public static final String[] COLUMN_PROJECTION = { "_id", "COLUMN_ID",
			"COLUMN_NAME", "COLUMN_VERSION" };

	public static final String[] NEWS_PROJECTION = { "_id", "NEWS_ID",
			"NEWS_COLUMN_ID", "NEWS_TITLE", "NEWS_ABSTRACT", "NEWS_URL",
			"NEWS_SAMLLPIC_PATH", "NEWS_BIGPIC_PATH", "NEWS_PUB_TIME",
			"NEWS_COMMENT_COUNTER", "NEWS_IS_READ", "NEWS_VERSION" };

	public static final String[] NEWS_READ_PROJECTION = { "_id",
			"NEWS_READ_ID", "NEWS_READ_TIME" };

	public static final String[] AUTO_COMPLETE_PROJECTION = { "_id",
			"AUTO_COMPLETE_TYPE", "AUTO_COMPLETE_TEXT",
			"AUTO_COMPLETE_CREATE_TIME" };

	/**
	 * NewsColumnAttDao.query reads this array by position, so its entries must stay in this order.
	 */
	public static final String[] NEWS_COLUMN_ATT_PROJECTION = { "_id",
			"NEWS_SITEID", "NEWS_COLUMN_ATT_TYPE", "NEWS_COLUMN_ATT_VERSION" }; // 站点频道版本记录
}
