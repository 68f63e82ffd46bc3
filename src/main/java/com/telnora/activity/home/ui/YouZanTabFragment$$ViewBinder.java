/*
 * Connects the two views that YouZanTabFragment declares with @Bind to the views inflated from its
 * layout, looking each up by resource id. bind fills the fields and unbind clears them again.
 */
package com.telnora.activity.home.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.telnora.activity.R;

public class YouZanTabFragment$$ViewBinder<T extends YouZanTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when the id is missing from the
        // layout, so both views must exist in R.layout.activity_home_youzan_webview3.
        target.mToolbarlay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toorbar_back_lay, "field 'mToolbarlay'"), R.id.toorbar_back_lay, "field 'mToolbarlay'");
        target.mView = (YouzanHybrid) finder.castView((View) finder.findRequiredView(source, R.id.view, "field 'mView'"), R.id.view, "field 'mView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the fragment's references to the views once they are unbound.
        target.mToolbarlay = null;
        target.mView = null;
    }
}
