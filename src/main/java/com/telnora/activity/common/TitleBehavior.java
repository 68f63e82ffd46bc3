/*
 * CoordinatorLayout behavior that moves a title TextView as the Toolbar it depends on moves, and
 * switches the title between one ellipsized line and up to three lines. On each toolbar change it
 * first captures the toolbar's starting Y, half its height and a collapse threshold. It then
 * derives the title position from how far the toolbar has moved, relative to that threshold minus
 * the status bar height.
 */
package com.telnora.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telnora.activity.util.LogUtil;

/**
 * 标题滑动效果
 */
public class TitleBehavior extends CoordinatorLayout.Behavior<TextView> {

    /**
     * Start Y, half toolbar height and collapse threshold are captured from the toolbar on first
     * use; a zero value counts as not yet captured and is read again on the next call.
     */
    private int startY;
    private float collapseThreshold;
    private int halfToolbarHeight;
    private final Context context;

    public TitleBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child,
                     View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child,
                     View dependency) {
        updateTitleOffsets(child, dependency);
        // change is 0 when the toolbar sits at the threshold minus the status bar, and 1 when it
        // reaches Y 0. E.g. startY 200, toolbar height 100, status bar 50: threshold 250 and
        // mScrollY 200, so an 80 px title at toolbar Y 0 gets y = 20 + 150 = 170, sits at 30 and,
        // being under 125, goes single-line.
        int mScrollY = (int) (collapseThreshold - getStatusBarHeight());
        float change = 1 - dependency.getY() / mScrollY;
        // child.getHeight() / 4 is integer division, so an 82 px title still adds 20.
        float y = child.getHeight() / 4 + (startY - halfToolbarHeight) * change;
        child.setY(startY - y);//移动距离
        if (startY - y < collapseThreshold / 2) {
            //初始位置减去移动距离小于收缩阈值的一半时单行显示
            child.setSingleLine(true);
            child.setEllipsize(TextUtils.TruncateAt.END);//hide
            child.invalidate();
            LogUtil.d("", "onDependentViewChanged---Y---0:");
        } else {
            //show
            child.setMaxLines(3);
            child.setSingleLine(false);
            child.setEllipsize(null);
            child.invalidate();
            LogUtil.d("", "onDependentViewChanged---Y---1:");
        }
        // Setting the same params back requests a new layout pass, so the line-mode change takes
        // effect.
        child.setLayoutParams((CoordinatorLayout.LayoutParams) child.getLayoutParams());
        // true tells the CoordinatorLayout that the child's position or size changed.
        return true;
    }

    @SuppressLint("PrivateResource")
    private void updateTitleOffsets(TextView child, View dependency) {
        if (startY == 0) {
            startY = (int) dependency.getY();//初始Y位置
        }
        if (halfToolbarHeight == 0) {
            halfToolbarHeight = dependency.getHeight() / 2;//toolbar高度的一半
        }
        if (collapseThreshold == 0) {
            collapseThreshold = dependency.getY() +
                    dependency.getHeight() / 2; //收缩阈值
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when it isn't found the id
        // is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
