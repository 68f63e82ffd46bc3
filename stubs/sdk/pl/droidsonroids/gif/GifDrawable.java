/*
 * Stand-in for android-gif-drawable's GifDrawable (the served library decodes with native Android
 * code, libpl_droidsonroids_gif.so, which cannot load under Robolectric on the JVM). It shows the
 * GIF's first frame as a still image, decoded through BitmapFactory. Only the member the app calls.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    /**
     * Decodes the first frame of the GIF file at filePath. Throws IOException when the file is
     * missing or cannot be decoded, as callers drop a stale cached path on that exception.
     */
    public GifDrawable(String filePath) throws IOException {
        super((Resources) null, decodeFirstFrame(filePath));
    }

    private static Bitmap decodeFirstFrame(String filePath) throws IOException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new IOException("GIF file not found: " + filePath);
        }
        // Read through a stream of our own: BitmapFactory decodes the first frame of a GIF.
        Bitmap frame;
        InputStream in = new BufferedInputStream(new FileInputStream(filePath));
        try {
            frame = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (frame == null) {
            throw new IOException("GIF file could not be decoded: " + filePath);
        }
        return frame;
    }
}
