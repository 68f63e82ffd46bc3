/*
 * Converts between dp and pixels using the context's display density. The three dp-to-px names all
 * end in AppUtils.dipToPx; the reverse direction is computed here.
 */
package com.telnora.activity.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dp) {
        return AppUtils.dipToPx(context, dp);
    }

    /** 同 {@link #dip2px(Context, float)} */
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** 同 {@link #dip2px(Context, float)} */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * px转dp（四舍五入）
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest integer for positive values; for
        // example, 100 px at density 3 gives 33.83 and then 33.
        return (int) (px / scale + 0.5f);
    }
}
