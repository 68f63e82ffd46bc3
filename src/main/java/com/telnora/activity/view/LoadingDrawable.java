/*
 * Draws a 270-degree grey arc whose start angle advances with elapsed time, and animates itself by
 * posting its own run() on the host view every 16 ms while running. start() records the time and
 * schedules the first frame; each run() advances the angle, redraws and reschedules; stop() clears
 * the flag and removes pending callbacks. The host view passed in is the one that gets invalidated
 * and that runs the frames, so without it nothing moves.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * 转圈的加载图形：一段圆弧匀速旋转（约1秒一圈），由所在控件刷新。
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_DELAY = 16;
    /**
     * At 0.36 degrees per millisecond, one full turn takes 1000 ms, and a 16 ms frame moves the
     * arc about 5.8 degrees.
     */
    private static final float DEGREES_PER_MS = 0.36f;

    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int intrinsicSize;
    private boolean running = false;
    private float rotation = 0f;
    private long lastFrame;

    public LoadingDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        // This is 24dp; at density 3 it is 72px.
        intrinsicSize = (int) (24 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2.5f * density);
        paint.setColor(Color.parseColor("#888888"));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // Half the stroke width plus 1px keeps the thick, round-capped stroke inside the bounds.
        float inset = paint.getStrokeWidth() / 2 + 1;
        float left = bounds.centerX() - size / 2 + inset;
        float top = bounds.centerY() - size / 2 + inset;
        arcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(arcRect, rotation, 270, false, paint);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The angle follows real elapsed time rather than the frame count, so late frames don't
        // slow the spin; the modulo keeps it within 0..360.
        rotation = (rotation + (now - lastFrame) * DEGREES_PER_MS) % 360;
        lastFrame = now;
        invalidateSelf();
        if (parent != null) {
            parent.invalidate();
            parent.postDelayed(this, FRAME_DELAY);
        }
    }

    @Override
    public void start() {
        // A second start() is ignored so that a second frame loop is not queued on the host view.
        if (running) {
            return;
        }
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        if (parent != null) {
            parent.postDelayed(this, FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        // Clearing the flag also stops a frame that is already running from rescheduling itself.
        running = false;
        if (parent != null) {
            parent.removeCallbacks(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize;
    }
}
