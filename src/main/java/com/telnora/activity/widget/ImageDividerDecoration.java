package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The name the comment dialog uses for {@link DividerItemDecoration} over its horizontal row of
 * chosen images: the drawable's width is the gap between two images.
 */
public class ImageDividerDecoration extends DividerItemDecoration {

    public ImageDividerDecoration(Context context, Drawable divider) {
        super(context, divider);
    }
}
