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
 * entry reads as null and is removed. getString/getAsString read strings, getObject/getAsObject
 * objects, getBitmap/getAsBitmap bitmaps; get reads any entry as what was put.
 */
public class CacheManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char KIND_STRING = 's';
    private static final char KIND_OBJECT = 'o';
    private static final char KIND_BITMAP = 'b';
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
        write(key, KIND_STRING, value.getBytes(UTF8), saveTime);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * The string under key, or null when there is none or it expired.
     */
    public String getAsString(String key) {
        byte[] data = read(key, KIND_STRING);
        return data == null ? null : new String(data, UTF8);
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
            write(key, KIND_OBJECT, bytes.toByteArray(), saveTime);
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
        return toObject(read(key, KIND_OBJECT));
    }

    private static Object toObject(byte[] data) {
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
        write(key, KIND_BITMAP, bytes.toByteArray(), saveTime);
    }

    public Bitmap getAsBitmap(String key) {
        return toBitmap(read(key, KIND_BITMAP));
    }

    private static Bitmap toBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Bitmap getBitmap(String key) {
        return getAsBitmap(key);
    }

    // ---- entries

    /**
     * The entry under key as it was put: a String, an object or a Bitmap; null when there is none
     * or it expired. The caller names the type it expects (a wrong one fails with
     * ClassCastException).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Entry entry = readEntry(key);
        if (entry == null) {
            return null;
        }
        switch (entry.kind) {
            case KIND_OBJECT:
                return (T) toObject(entry.data);
            case KIND_BITMAP:
                return (T) toBitmap(entry.data);
            default:
                return (T) new String(entry.data, UTF8);
        }
    }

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
     * Entry file: the expiry time in milliseconds (0: none), ":", the kind of data and a line
     * break, then the data.
     */
    private synchronized void write(String key, char kind, byte[] data, int saveTime) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long expiry = saveTime < 0 ? 0 : System.currentTimeMillis() + saveTime * 1000L;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write((expiry + ":" + kind + "\n").getBytes(UTF8));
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

    private static class Entry {
        char kind;
        byte[] data;
    }

    /**
     * The data of the entry, or null when there is none, it expired or it is not of the kind
     * asked for.
     */
    private byte[] read(String key, char kind) {
        Entry entry = readEntry(key);
        return entry == null || entry.kind != kind ? null : entry.data;
    }

    /**
     * The entry, or null when there is none or it expired.
     */
    private synchronized Entry readEntry(String key) {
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
            String header = new String(all, 0, nl, UTF8);
            int colon = header.indexOf(':');
            long expiry = Long.parseLong(header.substring(0, colon));
            char entryKind = header.charAt(colon + 1);
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                in.close();
                in = null;
                file.delete();
                return null;
            }
            Entry entry = new Entry();
            entry.kind = entryKind;
            entry.data = new byte[all.length - nl - 1];
            System.arraycopy(all, nl + 1, entry.data, 0, entry.data.length);
            return entry;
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
