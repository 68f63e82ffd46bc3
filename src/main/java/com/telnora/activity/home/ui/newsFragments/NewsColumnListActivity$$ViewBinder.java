/*
 * Looks up the back-navigation image of NewsColumnListActivity, stores it in the activity's field
 * and sends its taps to the activity's onClick. Unbind clears that field.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewsColumnListActivity$$ViewBinder<T extends com.telnora.activity.home.ui.newsFragments.NewsColumnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755884, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = finder.castView(view, 2131755884, "field 'imgLeftNavagationBack'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the tapped view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgLeftNavagationBack = null;
  }
}
