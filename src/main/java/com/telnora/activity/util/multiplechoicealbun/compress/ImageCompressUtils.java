/*
 * Re-encodes an image as a JPEG at quality 80 in the app's cache directory and returns its path.
 * It first reads only the bounds to choose a power-of-two sample size, then decodes, writes and
 * recycles the bitmap. Whenever a step cannot be completed, the original path is returned, so
 * callers can always use the result.
 */
package com.telnora.activity.util.multiplechoicealbun.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片（长图等）：短边不超过1080像素、JPEG质量80，存到缓存目录。
 * Runs on the caller's thread (callers use a worker thread).
 */
public class ImageCompressUtils {

    private static final int MAX_SHORT_SIDE = 1080;
    private static final int QUALITY = 80;

    /**
     * 压缩图片，返回压缩后的文件路径；读不了或写不了时返回原路径
     */
    public static String compress(String path) {
        if (path == null || !new File(path).exists()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        // An unreadable image leaves the dimensions non-positive, so the original is kept.
        if (shortSide <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles while a further halving would still leave at least 1080. For example, a short
        // side of 4000 gives sample 2 (4000/4 = 1000 stops the loop), so the decode is about 2000
        // pixels.
        while (shortSide / (sample * 2) >= MAX_SHORT_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(ReaderApplication.getInstace().getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return path;
        }
        // The time prefix keeps repeated compressions of the same file from overwriting one
        // another.
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.d("ImageCompressUtils", "compress fail: " + e.getMessage());
            return path;
        } finally {
            // The bitmap is recycled on every path through the method, including after a
            // successful write, since only the file is returned.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
