/*
 * Column names of the collectlib table in projection order, so a name's position here is its
 * cursor column index.
 */
package com.telnora.activity.provider;

import android.provider.BaseColumns;

public class CollectColumns implements BaseColumns {
	public static final String[] PROJECTION = { "_id", "COLLECT_TITLE",
			"COLLECT_ABSTRACT", "COLLECT_ICON", "COLLECT_MIDDLE",
			"COLLECT_URL", "COLLECT_TIME", "COLLECT_NEWSID",
			"COLLECT_SHARE_URL", "COLLECT_ATTID", "columnId",
			"COLLECT_ACTIVE_TIME", "COLLECT_DATATYPE",
			"COLLECT_EXTRADATA" };
}
