/*
 * Shows and hides floating views with a slide-and-fade. show and hide share the lastRequest map,
 * so a hide whose delayed cleanup is still pending can be overruled by a later show. animateView
 * only pulses a view that is already visible.
 */
package com.telnora.activity.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 浮层（如音频播放条）的显示/隐藏动画
 */
public class ViewAnimUtil {

    private static final long DURATION = 250;

    /** 每个控件最近一次要求的动作：true显示，false隐藏 */
    private static final Map<View, Boolean> lastRequest = new WeakHashMap<>();

    /**
     * 从下方滑入并淡入显示
     */
    public static void show(View view) {
        if (view == null) {
            return;
        }
        Boolean last = lastRequest.put(view, Boolean.TRUE);
        // Skips only when the view is visible with no hide pending. If a hide is still animating,
        // the view is still VISIBLE but last is FALSE, so the show runs, replacing the running
        // hide animation.
        if (view.getVisibility() == View.VISIBLE && !Boolean.FALSE.equals(last)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Starts one full own-height below the final position and slides up to it.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        view.startAnimation(set);
    }

    /**
     * 向下滑出并淡出，结束后隐藏（GONE）
     */
    public static void hide(final View view) {
        if (view == null) {
            return;
        }
        // The hide request is recorded even for an already hidden view, so a pending cleanup from
        // an earlier hide still completes.
        lastRequest.put(view, Boolean.FALSE);
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        view.startAnimation(set);
        // The cleanup is delayed by the animation's length, so GONE takes effect when the slide
        // ends. Without fillAfter, the view would otherwise snap back into place after the
        // animation.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 期间又要求显示时不再隐藏
                if (Boolean.FALSE.equals(lastRequest.get(view))) {
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                }
            }
        }, DURATION);
    }

    /**
     * 显示着的控件轻轻放大再复原一次，提示状态变化
     */
    public static void animateView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Scales to 105% about the centre, then reverses once: two halves of DURATION, 250 ms in
        // total.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(DURATION / 2);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }
}
