/*
 * Binds the web view activity's four view fields through ButterKnife. Clicks on the close icon and
 * on the error layout go to the activity's single onClick, which tells them apart by view id.
 * unbind clears the same fields.
 */
package com.telnora.activity.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The lookup result is kept in view so that one instance is both cast into the field and
        // given the listener; view is reused the same way for the error layout below.
        View view = (View) finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = (ImageView) finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick,
        // which forwards to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flHomeWebviewActivity = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, 2131756106, "field 'contentInitProgressbar'"), 2131756106, "field 'contentInitProgressbar'");
        view = (View) finder.findRequiredView(source, 2131756373, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, 2131756373, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgRightSubmit = null;
        target.flHomeWebviewActivity = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
    }
}
