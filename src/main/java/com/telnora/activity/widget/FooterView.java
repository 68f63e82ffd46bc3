/*
 * Builds in code a centred horizontal row, padded 12dp and sized as a list row, holding an 18dp
 * small spinner and 14sp text. Callers change only the text and the spinner's visibility.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "加载更多" row that lists add at their bottom: a small spinner and a text, side by side.
 */
public class FooterView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        setPadding(padding, padding, padding, padding);
        // AbsListView.LayoutParams is used because the row is meant to be added to a ListView as a
        // footer, and ListView expects that type for its children.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(dp(context, 18), dp(context, 18));
        // This leaves an 8dp gap between the spinner and the text.
        progressParams.rightMargin = dp(context, 8);
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置提示文字
     */
    public void setTextView(String text) {
        // Only the text is replaced; the spinner keeps its own visibility, so a finished state
        // also needs setProgressVisibility.
        textView.setText(text);
    }

    /**
     * 设置加载圈的显示状态（View.VISIBLE / GONE / INVISIBLE）
     */
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 18dp at density 2.75 is 49.5, and adding 0.5 before
        // truncating gives 50.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
