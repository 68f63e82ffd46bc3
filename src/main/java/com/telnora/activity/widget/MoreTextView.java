package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.activity.R;

/**
 * 可折叠的长文本：超过maxCollapsedLines行时只显示前几行，下面一个"全文/收起"开关。
 * <p>
 * The collapsed state of each list row is kept in the SparseBooleanArray the adapter passes, by
 * position (collapsed when absent). In mode 1 the switch is hidden: the row shows its own "more"
 * label and the text just stays collapsed.
 */
public class MoreTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 4;

    private TextView contentView;
    private TextView toggleView;

    private int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    private boolean relayout = true;
    private int mode = 0;

    private SparseBooleanArray collapsedStatus;
    private int position;

    public MoreTextView(Context context) {
        super(context);
        init(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentView = new TypefaceTextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setLineSpacing(0, 1.2f);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TypefaceTextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(Color.parseColor("#3F7FBF"));
        toggleView.setPadding(0, dp(4), dp(16), dp(4));
        toggleView.setOnClickListener(this);
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置内容
     *
     * @param text            文本
     * @param collapsedStatus 各行的折叠状态（按position保存）
     * @param position        所在行
     * @param mode            1：不显示"全文"开关，始终折叠；0：显示开关
     */
    public void setContent(String text, SparseBooleanArray collapsedStatus, int position, int mode) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        this.mode = mode;
        collapsed = mode == 1 || collapsedStatus == null || collapsedStatus.get(position, true);
        contentView.setText(text);
        relayout = true;
        requestLayout();
    }

    /**
     * 折叠时最多显示几行
     */
    public void setMaxCollapsedLines(int lines) {
        this.maxCollapsedLines = lines;
        relayout = true;
        requestLayout();
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    @Override
    public void onClick(View v) {
        if (v != toggleView) {
            return;
        }
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;

        // 先不限行数量出全文行数
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        if (mode != 1) {
            toggleView.setText(collapsed ? R.string.more_text_expand : R.string.more_text_collapse);
            toggleView.setVisibility(VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
