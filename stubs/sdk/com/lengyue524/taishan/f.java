package com.lengyue524.taishan;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Stand-in for an image-compression library that no registry serves: a compression of one source
 * at a level (1 keeps most, higher levels shrink more), giving the JPEG bytes.
 */
public class f {

    private a_2 source;
    private int level = 1;

    public static f a() {
        return new f();
    }

    public f a(a_2 source) {
        this.source = source;
        return this;
    }

    public f a(int level) {
        this.level = level;
        return this;
    }

    public Observable<byte[]> b() {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int quality = Math.max(10, 100 - 20 * level);
                source.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                return out.toByteArray();
            }
        });
    }
}
