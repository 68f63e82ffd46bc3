/*
 * Attaches the channel screen to its layout. bind finds the frame that hosts the fragment by id
 * and stores it on the activity, and unbind nulls the field again.
 */
package com.telnora.activity.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class LocalPoliticalDetailActivity$$ViewBinder<T extends com.telnora.activity.home.ui.political.LocalPoliticalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
    target.flLocalPoliticalDetailContaner = (FrameLayout) finder.castView(view, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
  }

  @Override public void unbind(T target) {
    target.flLocalPoliticalDetailContaner = null;
  }
}
