/*
 * Wraps an activity's content view and moves it sideways with a ViewDragHelper. SwipeBackActivity
 * creates it in onCreate and calls attachToActivity in onPostCreate; until then contentView is
 * null and touch events are left to the children. During a drag the callback records the content's
 * left edge, and onLayout puts it back there, so a relayout does not snap the content back. On
 * release the helper settles the content at the full width or at 0, and reaching the full width
 * finishes the activity.
 */
package com.telnora.activity.swipeBack;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets the user drag it off to the right from the tracked edge;
 * let go past a third of the width (or flung right) the activity finishes, otherwise the content
 * slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Release threshold as a fraction of the width; for example, at width 1080 a release past 324
     * px finishes.
     */
    private static final float FINISH_FRACTION = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeFlags = ViewDragHelper.EDGE_LEFT;
    /**
     * The content's left position from the last drag step; onLayout reapplies it.
     */
    private int contentLeft;
    /**
     * left divided by width, from 0 to 1.
     */
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * The edges the drag may start from (ViewDragHelper.EDGE_* flags, 1 = left).
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // When there is nothing to move, or this layout is already in place, a second call changes
        // nothing.
        if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        contentView = content;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the gesture off, or before attaching, the children get the events.
        if (!enableGesture || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Consumes every event once the gesture is active, so the helper sees the whole drag.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: content dragged to 400 px stays at 400 after a relayout instead of returning to
        // 0.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames while settleCapturedViewAt animates the content.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only when the touch began on a tracked
            // edge.
            return enableGesture && child == contentView && dragHelper.isEdgeTouched(edgeFlags, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return enableGesture ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the layout width, so it never moves left of its
            // start.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            invalidate();
            // Finishes once the content reaches the full width, for example after settling there,
            // and turns off the window exit animation.
            if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example: at width 1080, a release at 400 px (0.37) settles at 1080 and finishes; a
            // release at 200 px (0.19) with no rightward fling settles back at 0. Any rightward
            // velocity finishes.
            int left = (xvel > 0 || scrollPercent > FINISH_FRACTION) ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
