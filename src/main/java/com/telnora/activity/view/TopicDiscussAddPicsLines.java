/*
 * Draws a 1px light grey horizontal line through its vertical middle, from the left padding to the
 * right padding, unless a background is set. It takes the full width it is offered and is 1px tall
 * unless given an exact height.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 发布讨论时正文与所选图片之间的分隔线：横跨整个宽度的一条细线（有背景时只显示背景）。
 */
public class TopicDiscussAddPicsLines extends View {

    private final Paint linePaint = new Paint();

    public TopicDiscussAddPicsLines(Context context) {
        super(context);
        init();
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Wrap_content and other non-exact heights collapse to 1px, the line's own thickness.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : 1;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When a background is set, the background alone is the separator and no line is drawn.
        if (getBackground() == null) {
            float y = getHeight() / 2f;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
        }
    }
}
