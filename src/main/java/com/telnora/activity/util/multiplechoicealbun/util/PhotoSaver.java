/*
 * Writes a Bitmap as a JPEG at quality 90 into the app's external pictures folder, or into
 * cache/photos when that folder is unavailable, and returns the absolute path, or null on any
 * failure.
 */
package com.telnora.activity.util.multiplechoicealbun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍照得到的图片
 */
public class PhotoSaver {

    /**
     * 把图片存为JPEG（应用的图片目录，没有外部存储时用缓存目录），返回文件路径；失败返回null
     *
     * @param name 文件名（不含扩展名）
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // The application object serves as the context, so callers need not pass one.
        Context context = ReaderApplication.getInstace();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "photos");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A file with the same name is overwritten, since FileOutputStream truncates it; a name of
        // "a1" gives ".../a1.jpg".
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.d("PhotoSaver", "save fail: " + e.getMessage());
            return null;
        } finally {
            // Closing in finally releases the stream on every return path, including the one where
            // compress reports failure.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
