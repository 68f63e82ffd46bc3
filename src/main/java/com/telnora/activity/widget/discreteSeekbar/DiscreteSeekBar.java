/*
 * Extends the compat seek bar so that, while the user drags, a filled circle above the thumb shows
 * the current progress number. Every constructor calls init, which sets up the paints, raises the
 * top padding to make room for the circle and installs a private listener on the base class. That
 * listener passes each callback on to the optional OnProgressChangeListener, switches the tracking
 * flag on touch start and stop, and invalidates so onDraw paints or drops the circle.
 */
package com.telnora.activity.widget.discreteSeekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 整数刻度拖动条（默认0-100）：拖动时在滑块上方的圆形气泡里显示当前值。
 */
public class DiscreteSeekBar extends AppCompatSeekBar {

    /** 进度变化监听 */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Set only between the internal listener's onStartTrackingTouch and onStopTrackingTouch;
     * onDraw paints the bubble only while it is true.
     */
    private boolean tracking = false;
    private int bubbleRadius;

    public DiscreteSeekBar(Context context) {
        super(context);
        init();
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // The radius is 14 dp in pixels, so at density 2 it is 28 px, and the padding step below
        // adds 2*28 + (int)(4*2) = 64 px to the top so the circle fits above the track.
        bubbleRadius = (int) (14 * density);
        bubblePaint.setColor(Color.parseColor("#3F7FBF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // 上方留出气泡的位置
        setPadding(getPaddingLeft(), getPaddingTop() + bubbleRadius * 2 + (int) (4 * density),
                getPaddingRight(), getPaddingBottom());
        // Registered through super so the seek bar's own listener slot holds the internal one;
        // callers hook in through setOnProgressChangeListener.
        super.setOnSeekBarChangeListener(internalListener);
    }

    private OnProgressChangeListener progressChangeListener;

    private final OnSeekBarChangeListener internalListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }
            // Redraws on every change so the bubble follows the thumb and shows the new number
            // while dragging.
            invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            if (progressChangeListener != null) {
                progressChangeListener.onStartTrackingTouch(DiscreteSeekBar.this);
            }
            invalidate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            if (progressChangeListener != null) {
                progressChangeListener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
            invalidate();
        }
    };

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the bubble when not dragging; the max check also keeps a zero or negative max out
        // of the division below.
        if (!tracking || getMax() <= 0) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Places the circle along the padded width by progress/max: with left padding 20, width
        // 640, right padding 20 and progress 25 of 100, available is 600 and cx is 20 + 150 = 170.
        float cx = getPaddingLeft() + available * (float) getProgress() / getMax();
        // The centre sits one radius plus 2 px above the content top, inside the band the enlarged
        // top padding reserved.
        float cy = getPaddingTop() - bubbleRadius - 2;
        canvas.drawCircle(cx, cy, bubbleRadius, bubblePaint);
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The paint's CENTER alignment centres the text horizontally, and moving the baseline down
        // by half the measured glyph height roughly centres the digits vertically in the circle.
        canvas.drawText(text, cx, cy + textBounds.height() / 2f, textPaint);
    }
}
