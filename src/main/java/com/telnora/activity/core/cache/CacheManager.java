package com.telnora.activity.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * The app's key-value cache on disk (one file a key under the cache folder of the app). Strings,
 * serializable objects and bitmaps can be kept, forever or for a number of seconds; an expired
 * entry reads as null and is removed. get/getString/getAsString, getObject/getAsObject and
 * getBitmap/getAsBitmap read the same entries.
 */
public class CacheManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final HashMap<String, CacheManager> INSTANCES = new HashMap<>();

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The cache of the app the context belongs to; one instance a process.
     */
    public static CacheManager get(Context context) {
        File dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getCacheDir() : context.getCacheDir(), "CacheManager");
        synchronized (INSTANCES) {
            CacheManager cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new CacheManager(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Same as get.
     */
    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    // ---- strings

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * Keeps the value for saveTime seconds (negative: forever). A null value removes the entry.
     */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * The string under key, or null when there is none or it expired.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    // ---- objects

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * Keeps a serializable object for saveTime seconds (negative: forever). A null value removes
     * the entry.
     */
    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            remove(key);
        }
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    /**
     * The object under key, or null when there is none, it expired or it no longer reads.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    // ---- bitmaps

    public void put(String key, Bitmap value) {
        put(key, value, -1);
    }

    /**
     * Keeps a bitmap (as PNG) for saveTime seconds (negative: forever).
     */
    public void put(String key, Bitmap value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveTime);
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Bitmap getBitmap(String key) {
        return getAsBitmap(key);
    }

    // ---- entries

    /**
     * Removes the entry; true when there was one.
     */
    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key).hashCode() + "_" + Integer.toHexString(String.valueOf(key).length()));
    }

    /**
     * Entry file: the expiry time in milliseconds (0: none) and a line break, then the data.
     */
    private synchronized void write(String key, byte[] data, int saveTime) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long expiry = saveTime < 0 ? 0 : System.currentTimeMillis() + saveTime * 1000L;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write((expiry + "\n").getBytes(UTF8));
            out.write(data);
        } catch (IOException e) {
            fileOf(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            byte[] all = bytes.toByteArray();
            int nl = 0;
            while (nl < all.length && all[nl] != '\n') {
                nl++;
            }
            if (nl >= all.length) {
                return null;
            }
            long expiry = Long.parseLong(new String(all, 0, nl, UTF8));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                in.close();
                in = null;
                file.delete();
                return null;
            }
            byte[] data = new byte[all.length - nl - 1];
            System.arraycopy(all, nl + 1, data, 0, data.length);
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
