/*
 * Tests the two content providers through a ContentResolver, as an app would reach them.
 * ReadStatusHelper marks and checks reads through NewsReadProvider. CollectProvider rows are
 * inserted, queried and deleted by their returned URI, and an insert on a row URI must throw.
 */
package com.telnora.activity.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telnora.activity.common.ReadStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The read-status and collect providers store and answer through their URIs, as the manifest
 * registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void aNewsMarkedReadIsReadOnceAndOthersAreNot() {
        // An unstarted Activity is enough here; the helper only needs it as a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(ReadStatusHelper.isNewsRead(activity, 42));
        ReadStatusHelper.markNewsRead(activity, 42);
        // Marking the same id twice must not add a second row: the query below finds exactly one.
        ReadStatusHelper.markNewsRead(activity, 42);
        assertTrue(ReadStatusHelper.isNewsRead(activity, 42));
        assertFalse(ReadStatusHelper.isNewsRead(activity, 43));
        // NEWS_READ_ID is the column the helper stores the id in, queried here by a raw selection.
        try (Cursor cursor = activity.getContentResolver().query(NewsReadProvider.CONTENT_URI, null, "NEWS_READ_ID = 42", null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void aCollectedRowGetsItsDefaultsAndIsDeletedByItsUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", "标题");
        values.put("COLLECT_NEWSID", 7);
        // The returned URI points to the new row, and the later query and delete use it.
        Uri row = resolver.insert(CollectProvider.CONTENT_URI, values);

        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertEquals("标题", cursor.getString(cursor.getColumnIndex("COLLECT_TITLE")));
            // COLLECT_URL was never put, yet it reads as an empty string, so the row got that
            // default.
            assertEquals("", cursor.getString(cursor.getColumnIndex("COLLECT_URL")));
            assertEquals(7, cursor.getInt(cursor.getColumnIndex("COLLECT_NEWSID")));
        }
        // Deleting by the row URI removes exactly that one row; the column query afterwards finds
        // none with COLLECT_NEWSID 7.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(CollectProvider.CONTENT_URI, null, "COLLECT_NEWSID = 7", null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void insertingOnARowUriIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert throws before assertNull is reached; a row URI with an appended id is not
        // accepted for inserts.
        assertNull(resolver.insert(Uri.withAppendedPath(CollectProvider.CONTENT_URI, "3"), new ContentValues()));
    }
}
