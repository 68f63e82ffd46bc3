/*
 * Paints 27 index letters spaced evenly down the padded height and maps a touch's y to one of
 * them. On down and move it highlights that letter and, when the letter changes, asks the bound
 * RecyclerView's adapter for the first item whose index matches. Up or cancel clears the highlight
 * and the tinted background.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnora.activity.memberCenter.beans.Indexable;

/**
 * 字母索引条：竖排A-Z和#，按住或滑动到某个字母时，把绑定的列表滚到该字母的第一项。
 * The list's adapter must be an {@link IndexableAdapter}; a letter with no item leaves the list
 * where it is.
 */
public class ZSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, -1 when no finger is down; it lets a finger resting on one
     * letter skip repeat scrolls.
     */
    private int choose = -1;
    private RecyclerView recyclerView;

    public ZSideBar(Context context) {
        super(context);
        init();
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the letters follow the user's font-size setting, unlike plain
        // density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 绑定要跳转的列表
     */
    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centres each letter in its slot: subtracting half of ascent plus descent moves the
            // baseline so the glyph's middle lands on the slot centre.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Proportional mapping: a padded height of 540 px and y = 100 give 100 / 540 × 27 = 5.0,
        // index 5, letter F. A touch just above the top truncates toward zero to A, while one
        // below the bottom gives 27 or more and is ignored.
        int index = height > 0 ? (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length) : -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    scrollToLetter(LETTERS[index]);
                    invalidate();
                }
                break;
        }
        // Consuming every event, the down included, keeps the following move and up events coming
        // to this view.
        return true;
    }

    private void scrollToLetter(String letter) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof IndexableAdapter)) {
            return;
        }
        IndexableAdapter adapter = (IndexableAdapter) recyclerView.getAdapter();
        // Linear scan from the top that stops at the first match; letters compare
        // case-insensitively with each item's index.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Indexable item = adapter.getCountryItem(i);
            if (item != null && letter.equalsIgnoreCase(item.getIndex())) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // With a LinearLayoutManager the matching item is placed at the very top; other
                // managers only scroll until it is visible.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }
}
