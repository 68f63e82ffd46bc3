/*
 * Tests the multiple-choice album against MediaStoreProvider, a provider registered under the
 * MediaStore authority, so that AlbumActivity lists the paths in PICTURES. Before each test, three
 * files are written into the app's external DCIM directory, their paths are stored newest first,
 * and the provider is registered. openAlbum then starts the album with the extras a topic's
 * comment box passes, and tap clicks grid cells by position. The done label shows picked over
 * allowed, and a click on it finishes the album with the picked paths in "dataList".
 */
package com.telnora.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.multiplechoicealbun.AlbumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking photos: the album lists the device's pictures from the media store, newest first; the
 * pictures tapped are handed back to the caller in the order picked, up to the number it allows.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** The device's pictures, newest first, as the media store lists them. */
    private static final List<String> PICTURES = new ArrayList<>();

    /** The media store of the device: the pictures' files and dates. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row holds one value, the path, to match a projection of one column; any URI
            // other than the external images one gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : PICTURES) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        /**
         * The remaining methods return null or 0 and keep nothing, so writes to this store change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void putPicturesOnTheDevice() throws Exception {
        // PICTURES is static and is read by the provider, so it is cleared first; otherwise paths
        // from an earlier test would be listed again.
        PICTURES.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        // The check passes both when an earlier test already made the directory and when mkdirs
        // creates it now.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // The names are given newest first, so PICTURES.get(0) is IMG_0003 and position 0 in the
        // grid is the newest picture.
        for (String name : new String[]{"IMG_0003.jpg", "IMG_0002.jpg", "IMG_0001.jpg"}) {
            File picture = new File(dir, name);
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            PICTURES.add(picture.getAbsolutePath());
        }
        // Registering under MediaStore.AUTHORITY routes queries on EXTERNAL_CONTENT_URI to
        // MediaStoreProvider.query.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The album as the topic's comment box opens it, allowing that many pictures. */
    private static Activity openAlbum(int allowed) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        Bundle bundle = new Bundle();
        // An empty dataList means that nothing was picked before the album opened.
        bundle.putStringArrayList("dataList", new ArrayList<String>());
        bundle.putString("activityType", "LivingAddContentActivity");
        bundle.putString("whoCalled", "picture");
        bundle.putInt("modifyPosition", -1);
        // The allowed count is what appears after the slash on the done label, as in 完成(2/9).
        bundle.putInt("selectedImgNum", allowed);
        bundle.putBoolean("isAddChangeSingleImage", false);
        intent.putExtras(bundle);
        final Activity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        final GridView grid = album.findViewById(R.id.album_grid);
        // Waits until the grid has one cell per picture, which also means the provider was
        // queried.
        assertTrue("no pictures listed", AppHost.until(() -> grid.getAdapter().getCount() == PICTURES.size(), 10000));
        return album;
    }

    private static void tap(Activity album, int position) throws Exception {
        GridView grid = album.findViewById(R.id.album_grid);
        // getChildAt(position) is the cell at that adapter position only while the grid's first
        // visible cell is position 0, which holds for three cells.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        AppHost.turn();
    }

    @Test
    public void twoPicturesPickedGoBackToTheCallerInTheOrderPicked() throws Exception {
        Activity album = openAlbum(9);
        // Tapping position 2 and then position 0 is expected to return PICTURES.get(2) before
        // PICTURES.get(0): the order of the taps, not the order of the grid.
        tap(album, 2);
        tap(album, 0);
        TextView done = album.findViewById(R.id.album_done);
        assertEquals("完成(2/9)", done.getText().toString());

        done.performClick();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(Arrays.asList(PICTURES.get(2), PICTURES.get(0)),
                shadowOf(album).getResultIntent().getExtras().getStringArrayList("dataList"));
    }

    @Test
    public void aPictureTappedAgainIsDroppedAndNoMoreThanAllowedArePicked() throws Exception {
        Activity album = openAlbum(2);
        // With 2 allowed: position 0 is picked, then dropped by the second tap, then 1 and 2 are
        // picked (2/2), so the last tap on 0 is refused with the toast.
        tap(album, 0);
        tap(album, 0);
        tap(album, 1);
        tap(album, 2);
        tap(album, 0);
        assertEquals("最多只能选择2项", ShadowToast.getTextOfLatestToast());
        TextView done = album.findViewById(R.id.album_done);
        assertEquals("完成(2/2)", done.getText().toString());

        done.performClick();
        assertEquals(Arrays.asList(PICTURES.get(1), PICTURES.get(2)),
                shadowOf(album).getResultIntent().getExtras().getStringArrayList("dataList"));
    }
}
