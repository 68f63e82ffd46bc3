/*
 * Reserves space after items in getItemOffsets and paints the divider drawable into that space in
 * onDraw. Both use the same hasRightLine and hasBottomLine tests, so drawn lines and gaps agree.
 * The layout manager decides the mode: grids (GridLayoutManager or StaggeredGridLayoutManager) get
 * both kinds of line, lists get one kind according to orientation, and any other manager is
 * treated as a vertical list.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView分割线：按布局管理器画线。
 * <p>
 * Grids get a divider right of every cell but the last column and below every cell but the last
 * row; a vertical list gets one below every item but the last, a horizontal list one right of
 * every item but the last. The divider is the drawable given (its intrinsic width and height are
 * the gap, 1px when it has none), or the theme's list divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Passed to obtainStyledAttributes to read the theme's android:listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;

    /**
     * 使用主题默认分割线（android:listDivider），没有时为1px浅灰线
     */
    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable themeDivider = a.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable obtained from it stays
        // usable.
        a.recycle();
        divider = themeDivider != null ? themeDivider : new ColorDrawable(Color.parseColor("#E5E5E5"));
    }

    /**
     * 使用指定的分割线图形
     */
    public DividerItemDecoration(Context context, Drawable divider) {
        this.divider = divider != null ? divider : new ColorDrawable(Color.parseColor("#E5E5E5"));
    }

    private int dividerWidth() {
        // Falls back to 1px when the drawable reports no intrinsic size, as a ColorDrawable does
        // by returning -1.
        return Math.max(divider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        // GridLayoutManager is also a LinearLayoutManager, so the grid test must come before the
        // orientation test.
        if (isGrid(lm)) {
            drawHorizontalLines(c, parent, true);
            drawVerticalLines(c, parent, true);
        } else if (isVertical(lm)) {
            drawHorizontalLines(c, parent, false);
        } else {
            drawVerticalLines(c, parent, false);
        }
    }

    /** 画每个子项下方的横线 */
    private void drawHorizontalLines(Canvas c, RecyclerView parent, boolean grid) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views that are being removed or are not yet bound report NO_POSITION and are
            // skipped.
            if (position == RecyclerView.NO_POSITION || !hasBottomLine(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // In a grid each line spans only its own cell; in a list it spans the list between its
            // paddings.
            int left = grid ? child.getLeft() - params.leftMargin : parent.getPaddingLeft();
            // Grid lines run on by one divider width to cover the corner where this cell's right
            // gap meets its bottom gap.
            int right = grid ? child.getRight() + params.rightMargin + dividerWidth()
                    : parent.getWidth() - parent.getPaddingRight();
            // The line starts below the cell's bottom margin, where getItemOffsets reserved
            // dividerHeight of space.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }

    /** 画每个子项右侧的竖线 */
    private void drawVerticalLines(Canvas c, RecyclerView parent, boolean grid) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasRightLine(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = grid ? child.getTop() - params.topMargin : parent.getPaddingTop();
            int bottom = grid ? child.getBottom() + params.bottomMargin
                    : parent.getHeight() - parent.getPaddingBottom();
            int left = child.getRight() + params.rightMargin;
            divider.setBounds(left, top, left + dividerWidth(), bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getLayoutManager() == null) {
            // With no adapter position or no layout manager, no space is reserved.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Only right and bottom space is reserved, so the first row and first column sit flush
        // with the edges.
        outRect.set(0, 0,
                hasRightLine(parent, position) ? dividerWidth() : 0,
                hasBottomLine(parent, position) ? dividerHeight() : 0);
    }

    private boolean hasBottomLine(RecyclerView parent, int position) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (isGrid(lm)) {
            int spanCount = getSpanCount(lm);
            // The last row holds itemCount % spanCount items, or a full span when that is 0. With
            // 7 items and 3 spans it starts at 6, so items 0-5 get a bottom line; with 6 items it
            // starts at 3; with 0 items it is negative and no item qualifies.
            int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
            return position < lastRowStart;
        }
        return isVertical(lm) && position < itemCount - 1;
    }

    private boolean hasRightLine(RecyclerView parent, int position) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (isGrid(lm)) {
            // Columns come from position % spanCount: with 3 spans, positions 2, 5 and 8 end a row
            // and get no right line.
            return (position + 1) % getSpanCount(lm) != 0;
        }
        // In lists, only horizontal ones get a right line, and only on items before the last.
        return !isVertical(lm) && position < itemCount - 1;
    }

    private static boolean isGrid(RecyclerView.LayoutManager lm) {
        return lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager;
    }

    private static int getSpanCount(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        return ((StaggeredGridLayoutManager) lm).getSpanCount();
    }

    private static boolean isVertical(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }
        // Managers that are neither linear nor staggered count as vertical.
        return true;
    }
}
