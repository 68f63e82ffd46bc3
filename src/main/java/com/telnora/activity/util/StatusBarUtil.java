package com.telnora.activity.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色。
 * <p>
 * statusBarAlpha (0-255) is how much black is laid over the colour: 0 gives the colour itself,
 * 255 gives black (used when the colour is white or transparent, so the light status icons stay
 * readable).
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /** 同 {@link #setColor(Activity, int, int)} */
    public static void setStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
    }

    /**
     * 有侧滑菜单（DrawerLayout）的页面设置状态栏颜色
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color,
                                               int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(calculateStatusColor(color, statusBarAlpha));
        }
    }

    /**
     * 颜色叠加alpha比例的黑色
     */
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
