/*
 * ImageView that always scales with CENTER_CROP; the one- and two-argument constructors chain to
 * the three-argument one, which sets it.
 */
package com.telnora.activity.common.watchImages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 讨论列表中的缩略图：按 centerCrop 填满给定的大小，点击后由列表打开大图浏览。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super has applied the XML attributes, so a layout's scaleType is overridden.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
