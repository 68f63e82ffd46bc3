/*
 * Asks the system media scanner to index one file path so that other apps can see it. Passing null
 * for MIME types lets the type be inferred from the file. The scan completes asynchronously, and
 * the callback only logs the path and the resulting content URI.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

    public static void scanMediaFile(Context fragment, String path) {

        MediaScannerConnection.scanFile(fragment, new String[] {path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        LogUtil.d("ExternalStorage", "Scanned " + path + ":");
                        LogUtil.d("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

}
