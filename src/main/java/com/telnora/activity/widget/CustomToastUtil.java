/*
 * Builds a rounded TextView with white text on translucent black in code, and shows it as a short
 * Toast centred on screen.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 屏幕中间的深色圆角提示，用于支付等需要醒目提示的地方。
 */
public class CustomToastUtil {

    /**
     * 在屏幕中间显示一条短提示
     */
    public static void showToast(Context context, String text) {
        // The application context is used so that the Toast doesn't hold a reference to an
        // Activity.
        Context appContext = context.getApplicationContext();
        float density = appContext.getResources().getDisplayMetrics().density;

        TextView view = new TextView(appContext);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        // The padding is 20dp at the sides and 12dp at top and bottom; at density 2 that is 40px
        // and 24px.
        int h = (int) (20 * density);
        int v = (int) (12 * density);
        view.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        // CC is the alpha byte, giving black at about 80% opacity.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);

        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
