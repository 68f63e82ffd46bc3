/*
 * Finds the web view container and the progress bar of NewsWebViewFragment by resource id, failing
 * if either view is missing, and casts both into the fragment's fields. Unbind sets both fields
 * back to null.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class NewsWebViewFragment$$ViewBinder<T extends com.telnora.activity.home.ui.newsFragments.NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
    target.flNewsWebview = finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, proNewslist is null, which is why the fragment's progress callback checks
    // it.
    target.flNewsWebview = null;
    target.proNewslist = null;
  }
}
