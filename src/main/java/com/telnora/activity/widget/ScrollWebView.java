/*
 * Relays each scroll change of the SDK WebView to one optional listener, after the base class has
 * handled the scroll. It passes the view itself with the new and old horizontal and vertical
 * scroll offsets.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView that reports its scroll position, so a page can allow pull-to-refresh only at the top.
 */
public class ScrollWebView extends WebView {

    /** 滚动监听 */
    public interface ScrollChangeListener {
        void onScrollChanged(WebView view, int x, int y, int oldX, int oldY);
    }

    private ScrollChangeListener scrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one; null stops the relay
     * because onScrollChanged skips it.
     */
    public void setScrollViewListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
