/*
 * Wires the about screen's views into its fields. bind looks up the frame that will host the web
 * view and the loading indicator by id, casting each to its field's type. unbind clears both
 * fields so the views can be released.
 */
package com.telnora.activity.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
        target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
        view = finder.findRequiredView(source, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'");
        target.avLoadingIndicatorView = finder.castView(view, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'");
    }

    @Override public void unbind(T target) {
        target.flAboutUs = null;
        target.avLoadingIndicatorView = null;
    }
}
