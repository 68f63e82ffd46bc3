package com.telnora.activity.common;

import android.content.Context;
import android.os.Environment;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folders and file helpers.
 * <ul>
 * <li>rootPath (= externalDir): the app's folder on external storage; saveToFile writes here.</li>
 * <li>FILE_PATH: downloads kept for the user and start-up media (saveToFileChecked).</li>
 * <li>templateDir: where saveFile keeps the downloaded template archive.</li>
 * <li>getTemplateDir()/getTemplatePath(): files/FounderReader of the app, where the article
 * templates are unpacked (files/FounderReader/localClientTemplate/...).</li>
 * </ul>
 * getFile modes: basePath (= defaultMode) the app's own files folder, getCacheMode() the external
 * folder when storage is available.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    private static final String TEMPLATE_ZIP = "localTemplate.zip";
    private static final String FONT_PATH = "localClientTemplate/fonts/FZLTXHK-GBK_YS.ttf";

    public static final int basePath = 0;
    public static final int defaultMode = basePath;
    private static final int externalMode = 1;

    public static final String rootPath = initRootPath();
    public static final String externalDir = rootPath;
    public static final String FILE_PATH = rootPath + File.separator + "download";
    public static final String templateDir = rootPath + File.separator + "template";

    static {
        new File(FILE_PATH).mkdirs();
        new File(templateDir).mkdirs();
    }

    private static String initRootPath() {
        Context context = ReaderApplication.applicationContext;
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "TelnoraReader");
        }
        base.mkdirs();
        return base.getAbsolutePath();
    }

    private static Context appContext(Context context) {
        return context != null ? context : ReaderApplication.applicationContext;
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getCacheMode() {
        return isStorageAvailable() ? externalMode : basePath;
    }

    /**
     * The app's own files folder.
     */
    public static File getAppDir(Context context) {
        return appContext(context).getFilesDir();
    }

    /**
     * The file name in folder dir under the folder of the mode; the folders are made if missing.
     */
    public static File getFile(Context context, String dir, String name, int mode) {
        File base = mode == externalMode ? new File(rootPath) : getAppDir(context);
        File folder = new File(base, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static String getTemplateDir() {
        return getAppDir(null).getAbsolutePath() + File.separator + "FounderReader";
    }

    public static String getTemplatePath() {
        return getTemplateDir();
    }

    // ---- reading

    /**
     * The text of the stream (UTF-8), or null when it cannot be read. The stream is left open.
     */
    public static String readStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text of the file, or null when it is missing or cannot be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFileToString(File file) {
        return readFile(file);
    }

    // ---- writing

    /**
     * Writes the text to path (UTF-8), after what the file holds when append is true; the folders
     * are made if missing. True on success.
     */
    public static boolean writeFile(String content, String path, boolean append) {
        if (content == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "writeFile " + path + ": " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Saves the stream as dir/name and closes it. The file is returned whether or not the save
     * worked; it does not exist after a failure.
     */
    public static File saveToFile(String dir, String name, InputStream in) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToFile " + file + ": " + e.getMessage());
            close(out);
            out = null;
            file.delete();
        } finally {
            close(out);
            close(in);
        }
        return file;
    }

    /**
     * Saves the stream under the app's external folder (externalDir).
     */
    public static File saveToFile(String name, InputStream in) {
        return saveToFile(externalDir, name, in);
    }

    /**
     * Saves the stream under FILE_PATH, where downloads kept for the user go.
     */
    public static File saveToFileChecked(String name, InputStream in) {
        return saveToFile(FILE_PATH, name, in);
    }

    /**
     * Saves the stream under templateDir.
     */
    public static File saveFile(String name, InputStream in) {
        return saveToFile(templateDir, name, in);
    }

    // ---- templates

    /**
     * Unpacks the template archive localTemplate.zip saved by saveToFile (or, failing that, the
     * one in the app's files folder) into targetDir; see unzipTemplate.
     */
    public static int unzip(Context context, String targetDir, int mode, InputStream font) {
        File zip = new File(externalDir, TEMPLATE_ZIP);
        if (!zip.exists()) {
            zip = new File(getAppDir(context), TEMPLATE_ZIP);
        }
        return unzipFile(zip, targetDir, mode, font);
    }

    /**
     * Unpacks the template archive localTemplate.zip kept in templateDir into targetDir. Mode 0
     * replaces files already there, any other mode keeps them. A font stream, when given and
     * readable, is copied to localClientTemplate/fonts of the target. 0 on success, -1 when the
     * archive is missing or broken.
     */
    public static int unzipTemplate(Context context, String targetDir, int mode, InputStream font) {
        return unzipFile(new File(templateDir, TEMPLATE_ZIP), targetDir, mode, font);
    }

    private static int unzipFile(File zip, String targetDir, int mode, InputStream font) {
        if (!zip.isFile()) {
            return -1;
        }
        File target = new File(targetDir);
        target.mkdirs();
        ZipInputStream in = null;
        try {
            String targetPath = target.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.exists() && mode != 0) {
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    close(os);
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "unzip " + zip + ": " + e.getMessage());
            return -1;
        } finally {
            close(in);
        }
        if (font != null) {
            File fontFile = new File(target, FONT_PATH);
            fontFile.getParentFile().mkdirs();
            OutputStream os = null;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int n;
                byte[] buffer = new byte[8192];
                while ((n = font.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                os = new FileOutputStream(fontFile);
                bytes.writeTo(os);
            } catch (IOException | RuntimeException e) {
                // an unreadable (or already closed) font leaves the template's own
                if (os != null) {
                    close(os);
                    os = null;
                    fontFile.delete();
                }
            } finally {
                close(os);
            }
        }
        return 0;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
