/*
 * Keeps collected news items through CollectProvider's content URI: one call adds a row of title,
 * icon, news id and data type, one deletes by news id, and one checks whether any row has that id.
 * Every call goes through the application's ContentResolver on the calling thread, and rows are
 * matched only on the COLLECT_NEWSID column.
 */
package com.telnora.activity.newsdetail.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.provider.CollectColumns;
import com.telnora.activity.provider.CollectProvider;

public class CollectManager {
    private static volatile CollectManager instance;

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        if (instance == null) {
            synchronized (CollectManager.class) {
                if (instance == null) {
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    public boolean insertCollect(String title, String icon, String newsid, String dataType) {

        // No duplicate check is made; the insert succeeds when the provider returns a non-null Uri
        // for the new row.
        Uri newUri = CollectProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", title);
        values.put("COLLECT_ICON", icon);
        values.put("COLLECT_NEWSID", newsid);
        values.put("COLLECT_DATATYPE", dataType);
        Uri uri = ReaderApplication.getInstace().getContentResolver().insert(newUri, values);

        return uri != null ? true : false;
    }

    public boolean removeCollect(String newsId) {
        boolean isSuccess = false;
        Cursor cursor = null;
        Uri newUri = CollectProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        // The table is queried first, and the delete runs only when a matching row exists. The
        // result is true when at least one row was deleted, and every row with that id goes in the
        // single delete.
        cursor = ReaderApplication.getInstace().getContentResolver().query(newUri, CollectColumns.PROJECTION,
                "COLLECT_NEWSID = ?", new String[]{newsId}, null);
        if (cursor != null && cursor.getCount() > 0) {
            isSuccess = ReaderApplication.getInstace().getContentResolver().delete(newUri, "COLLECT_NEWSID =?", new String[]{newsId}) > 0 ? true : false;
        }
        // The cursor is closed before returning whether or not a delete ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();

        }
        return isSuccess;
    }

    public boolean isCollected(String newsId) {
        boolean isExist = false;
        try {
            Cursor cursor = null;

            Uri newUri = CollectProvider.CONTENT_URI;

            // Any row with the id counts as collected; any exception, such as the provider failing
            // the query, is caught and reported as false.
            cursor = ReaderApplication.getInstace().getContentResolver().query(newUri, CollectColumns.PROJECTION,
                    "COLLECT_NEWSID = ?", new String[]{newsId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            } else {
                isExist = false;
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();

            }

        } catch (Exception e) {
        }
        return isExist;
    }
}
