/*
 * Stand-in for the XRecyclerView library (not served): the pull-to-refresh header row of an
 * XRecyclerView (a status line and the time of the last refresh), and friendlyTime, which the app
 * also uses to show how long ago something happened.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView statusText;
    private final TextView timeText;
    private int state = STATE_NORMAL;
    private Date lastRefresh;

    ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusText.setTextColor(Color.DKGRAY);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        timeText = new TextView(context);
        timeText.setTextColor(Color.GRAY);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(statusText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /**
     * How long ago the time was, in short Chinese words: 刚刚, N分钟前, N小时前, N天前, N个月前,
     * N年前. A time in the future also reads 刚刚.
     */
    public static String friendlyTime(Date time) {
        long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        long months = days / 30;
        if (months < 12) {
            return months + "个月前";
        }
        return (days / 365) + "年前";
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            default:
                statusText.setText("下拉刷新");
                break;
        }
        timeText.setText(lastRefresh == null ? "" : "上次更新：" + friendlyTime(lastRefresh));
    }

    /** Marks the end of a refresh: the time is kept and the row folds away. */
    void refreshDone() {
        lastRefresh = new Date();
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    int getVisibleHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int h = Math.max(0, height);
        if (lp.height != h) {
            lp.height = h;
            setLayoutParams(lp);
        }
    }
}
