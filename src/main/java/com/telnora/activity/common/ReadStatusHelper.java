/*
 * Records and checks which news items the user has read through the NewsReadProvider content
 * provider, and says whether read marking is enabled by a string resource. isNewsRead runs a query
 * for rows with the given id, and markNewsRead inserts a row only when that query finds none. Both
 * methods cast the context to Activity and reuse that activity's own Intent to carry the provider
 * URI, so they overwrite its data and action.
 */
package com.telnora.activity.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.telnora.activity.R;
import com.telnora.activity.provider.NewsReadProvider;
import com.telnora.activity.provider.ProjectionColumns;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

public class ReadStatusHelper {
    /**
     * 是否开启已读状态标示
     */
    public static boolean isMarkReadEnabled(Context context) {
        boolean readStatusEnable = false;
        if (context != null) {
            String readStatus = context.getString(R.string.list_mark_read_status);
            if (!StringUtils.isEmpty(readStatus)) {
                // Only the exact text "1" enables marking; an empty or any other value leaves it
                // off.
                if ("1".equals(readStatus)) {
                    readStatusEnable = true;
                }
            }
        }
        return readStatusEnable;
    }

    public static boolean isNewsRead(Context context, int newsId) {
        if (context != null) {
            Cursor cursor = null;
            boolean readStatus = false;
            // The context must be an Activity; the Intent that started it is changed here, not a
            // fresh one.
            Intent intent = ((Activity) context).getIntent();
            intent.setData(NewsReadProvider.CONTENT_URI);
            intent.setAction(Intent.ACTION_PICK);
            Uri uri = intent.getData();
            try {
                // The id is written into the selection text; any returned row counts as read.
                cursor = context.getContentResolver().query(uri, ProjectionColumns.NEWS_READ_PROJECTION, "NEWS_READ_ID = " + newsId, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    readStatus = true;
                }
            } catch (Exception e) {
                // 查询失败视为未读
                readStatus = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return readStatus;
        } else
            return false;
    }

    public static void markNewsRead(Context context, int newsId) {
        // Checking first keeps a second row from being inserted for an id that is already stored.
        if (!isNewsRead(context, newsId)) {
            Intent intent = ((Activity) context).getIntent();
            intent.setData(NewsReadProvider.CONTENT_URI);
            intent.setAction(Intent.ACTION_INSERT);
            Uri uri = intent.getData();

            ContentValues values = new ContentValues();
            values.put("NEWS_READ_ID", newsId);

            context.getContentResolver().insert(uri, values);
            LogUtil.log("newsRead", "-ReadStatusHelper-newsRead-");
        }
    }
}
