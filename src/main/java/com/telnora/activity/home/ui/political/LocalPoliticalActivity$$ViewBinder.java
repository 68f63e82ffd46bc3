/*
 * Connects the local political list screen to its layout. bind looks up the grid and the loading
 * indicator by view id, casts each to its field type and stores it on the activity. unbind nulls
 * both fields so the views are no longer held.
 */
package com.telnora.activity.home.ui.political;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;

public class LocalPoliticalActivity$$ViewBinder<T extends com.telnora.activity.home.ui.political.LocalPoliticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from source.
    view = finder.findRequiredView(source, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    target.gvHomeLocalPolitical = (GridView) finder.castView(view, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = (AVLoadingIndicatorView) finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
  }

  @Override public void unbind(T target) {
    target.gvHomeLocalPolitical = null;
    target.avloadingprogressbar = null;
  }
}
