/*
 * Pages through newspaper images while letting short taps reach the current MapAreaView. Every
 * touch is intercepted from the children. onTouchEvent records the down point and compares it with
 * the up point. A near-stationary up is forwarded as a tap, and everything else goes to
 * ViewPager's swipe handling. setImageView must be called before the first tap, because
 * forwardTouch uses the stored view.
 */
package com.telnora.activity.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {
    /**
     * Recorded on ACTION_DOWN and compared with currentPoint on ACTION_UP.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    private MapAreaView mapView;


    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 整个ViewPager直接拦截不传递
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning true for every event means child views never receive touches directly.
        return true;
    }

    /**
     * 实现了需要在ViewPager中响应点击事件的手势交互(mapView)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume;
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
        }
        // Down at (100,200) and up at (105,206) is a tap, so the up is forwarded and not consumed.
        // Up at (115,200) goes to super, so it is handled as a swipe.
        if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(downPoint.x - currentPoint.x) < 10
                && Math.abs(downPoint.y - currentPoint.y) < 10) {
            // 如果只是点击画面
            forwardTouch(event);
            consume = false;
        } else {
            // 否则才响应ViewPager的监听动作
            consume = super.onTouchEvent(event);
        }
        return consume;
    }

    /**
     * 触摸事件 传递到mapView中去
     */
    public void forwardTouch(MotionEvent event) {
        mapView.onTouchEvent(event);
    }

    /**
     * Clears and redraws the previous view's highlight before switching, so an old page keeps no
     * selected region.
     */
    public void setImageView(MapAreaView mapView) {
        if (this.mapView != null) {
            this.mapView.selectedAreas.clear();
            this.mapView.invalidate();
        }
        this.mapView = mapView;
    }
}
