/*
 * Builds, entirely in code, a full-width row holding one centred grey hint label on a light
 * rounded background, with sizes converted from dp to pixels through the screen density.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.activity.R;

/**
 * 列表顶部的搜索条：一个圆角的"搜索"框，点它由调用者打开搜索页。
 */
public class SearchBar extends LinearLayout {

    public SearchBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(dp(12), padding, dp(12), padding);
        // AbsListView.LayoutParams is the params type that ListView and GridView rows use, so the
        // bar can be placed as a row of such a list; width fills the list, height wraps the label.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        TextView box = new TypefaceTextView(context);
        box.setText(R.string.search_bar_hint);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setTextColor(Color.parseColor("#999999"));
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, dp(7), 0, dp(7));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F0F0F0"));
        bg.setCornerRadius(dp(16));
        box.setBackground(bg);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, dp(12) gives
     * 33.0 + 0.5 = 33.5, which becomes 33.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
