package com.telnora.activity.swipeBack;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity the user can close by dragging it to the right from its left edge. The gesture is
 * on when isSwipeBackEnabled() says so, and can be switched later with setSwipeBackEnable.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setEnableGesture(isSwipeBackEnabled());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Whether the screen starts with the swipe-back gesture on; true unless a screen says no.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }
}
