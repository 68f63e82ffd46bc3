/*
 * Finds the gallery LinearLayout in a NewsAdapter sub-column item view and assigns it to the
 * holder through ButterKnife's required lookup; unbind sets the field back to null to release the
 * view.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class NewsAdapter$ViewHolderSubColumn$$ViewBinder<T extends NewsAdapter.ViewHolderSubColumn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override public void unbind(T target) {
    target.layoutGallery = null;
  }
}
