package com.lengyue524.taishan;

import android.graphics.Bitmap;

/**
 * Stand-in for an image-compression library that no registry serves: the source of one
 * compression, a bitmap.
 */
public class a_2 {

    final Bitmap bitmap;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
