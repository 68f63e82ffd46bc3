/*
 * AppBarLayout behavior that rewrites the consumed flag of nested flings coming from scrolling
 * content, then hands the fling to the default AppBarLayout handling.
 */
package com.telnora.activity.common;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBar的fling处理
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 向上fling或内容未滚动到顶部时，视为fling已被内容消费
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if ((target instanceof ScrollingView)) {
            ScrollingView scrollingView = (ScrollingView) target;
            // The incoming flag is replaced, not combined: a fling with negative velocityY on
            // content at scroll offset 0 reports false, while targets that aren't a ScrollingView
            // keep the flag they arrived with.
            consumed = ((velocityY > 0) || (scrollingView.computeVerticalScrollOffset() > 0));
        }
        return super.onNestedFling(parent, child, target, velocityX, velocityY, consumed);
    }
}
