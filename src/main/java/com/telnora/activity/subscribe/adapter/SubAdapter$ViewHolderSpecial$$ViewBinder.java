package com.telnora.activity.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Binds the title and "more" text views of a special-topic row into its holder. unbind clears both
 * references again.
 */
public class SubAdapter$ViewHolderSpecial$$ViewBinder<T extends SubAdapter.ViewHolderSpecial> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks an ID, so every view below must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'");
    target.tvSpecialTitle = finder.castView(view, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'");
    view = finder.findRequiredView(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'");
    target.tvSpecialMore = finder.castView(view, R.id.news_special_item_more_tv, "field 'tvSpecialMore'");
  }

  @Override public void unbind(T target) {
    target.tvSpecialTitle = null;
    target.tvSpecialMore = null;
  }
}
