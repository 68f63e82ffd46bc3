/*
 * Draws two filled sine waves across the view's width and animates their phase with one repeating
 * animator, started on attach and cancelled on detach. Each frame sets phase, reports the front
 * wave's height at the horizontal centre to the listener, and invalidates so onDraw repaints both
 * waves from the same phase.
 */
package com.telnora.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 用户中心头部底边的波浪：两道半透明白色正弦波不停向右流动。
 * <p>
 * On every frame the listener gets the wave's height at the middle of the view, in pixels from
 * its bottom, so a view sitting there (the avatar) can ride the wave.
 */
public class WaveView extends View {

    /**
     * 波浪动画监听；value为波浪在中点处离底边的高度（像素）
     */
    public interface WaveAnimationListener {
        void onAnimationUpdate(float y);
    }

    /**
     * Time for the phase to run from 0 to 2π, one full wave cycle, before the animator repeats.
     */
    private static final long PERIOD_MS = 2000;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase = 0f;
    private ValueAnimator animator;
    private WaveAnimationListener listener;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        frontPaint.setColor(Color.argb(200, 255, 255, 255));
        frontPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(Color.argb(90, 255, 255, 255));
        backPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnWaveAnimationListener(WaveAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Wave half-height: a quarter of the view height, capped at 8dp; a 40 px tall view at density
     * 3 gets min(10, 24) = 10 px.
     */
    private float amplitude() {
        return Math.min(getHeight() / 4f, 8 * getResources().getDisplayMetrics().density);
    }

    private float baseLine() {
        return getHeight() / 2f;
    }

    /** 前一道波在x处离底边的高度 */
    private float waveHeightAt(float x, float shift) {
        // One full wave per view width, with the max guarding against division by zero before
        // layout. At x = width / 2 with phase 0 the angle is π and sin is 0, so the height equals
        // the baseline, 20 px in a 40 px view.
        double angle = 2 * Math.PI * x / Math.max(getWidth(), 1) + phase + shift;
        return baseLine() + amplitude() * (float) Math.sin(angle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The back wave runs a quarter cycle ahead and is drawn first, so the more opaque front
        // wave covers it where they overlap.
        drawWave(canvas, backPaint, (float) Math.PI / 2, width, height);
        drawWave(canvas, frontPaint, 0f, width, height);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        path.reset();
        // Starts at the bottom-left corner and turns heights into canvas coordinates as height
        // minus waveHeight, so the closed path fills the area below the wave.
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, height - waveHeightAt(x, shift));
        }
        // Steps of 4 px can stop short of the right edge, as with width 1082 where the loop ends
        // at 1080, so the edge point is added explicitly.
        path.lineTo(width, height - waveHeightAt(width, shift));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and clearing the animator stops frame callbacks while detached and lets
        // startWave build a new one on the next attach.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private void startWave() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                if (listener != null) {
                    float y = waveHeightAt(getWidth() / 2f, 0f);
                    listener.onAnimationUpdate(y);
                }
                invalidate();
            }
        });
        animator.start();
    }
}
