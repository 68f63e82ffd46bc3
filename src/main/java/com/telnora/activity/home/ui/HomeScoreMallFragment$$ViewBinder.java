/*
 * Binds HomeScoreMallFragment's five view fields to its layout and sends clicks on the back button
 * and the error layout to the fragment's onClick. Each view comes from findRequiredView, which
 * fails on a missing id, and castView casts it to the field's type. Both click listeners call the
 * same onClick, which switches on the view id. unbind clears all five fields so the fragment does
 * not keep its old views.
 */
package com.telnora.activity.home.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;

public class HomeScoreMallFragment$$ViewBinder<T extends HomeScoreMallFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.swipeRefreshWebview = finder.castView((View) finder.findRequiredView(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'"), R.id.swiperefresh_webview, "field 'swipeRefreshWebview'");
        target.flHomeWebview = finder.castView((View) finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'"), R.id.fl_home_webview, "field 'flHomeWebview'");
        target.proNewslist = finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        View view;
        // The back button is needed both as a field, which onClick makes visible, and as a click
        // source.
        view = (View) finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
        target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2;
        // Tapping the error layout is the retry path; the fragment's onClick reloads the mall
        // address.
        view2 = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view2, R.id.layout_error, "field 'layoutError'");
        // Debouncing keeps a double tap from starting two retries at once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshWebview = null;
        target.flHomeWebview = null;
        target.proNewslist = null;
        target.imgbtnWebviewBack = null;
        target.layoutError = null;
    }
}
