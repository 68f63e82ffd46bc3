/*
 * Binds the eleven view fields of a quick-news row holder and clears them again: bind looks up
 * each view by id in source and casts it to the field's type, and unbind sets each field back to
 * null.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Binds the title, "more" entry and the three lines of a quick-news row (news_list_quick_item).
 */
public class NewsAdapter$ViewHolderQuick$$ViewBinder<T extends NewsAdapter.ViewHolderQuick> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view the finder searches. Each description string names the target field for
   * ButterKnife's failure message, so a layout missing one of these ids fails here at bind time
   * rather than later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast takes the view found just before it, so
    // every find and cast pair must stay together and in order.
    View view;
    view = finder.findRequiredView(source, R.id.news_quick_title_tv, "field 'tvQuickTitle'");
    target.tvQuickTitle = finder.castView(view, R.id.news_quick_title_tv, "field 'tvQuickTitle'");
    view = finder.findRequiredView(source, R.id.news_quick_more_lay, "field 'layQuickMore'");
    target.layQuickMore = finder.castView(view, R.id.news_quick_more_lay, "field 'layQuickMore'");
    // The three item layouts and the content and tag texts below share the numbers 1 to 3, so slot
    // n of a row is made of layQuickItem n, tvQuickItem n and tvQuickTag n.
    view = finder.findRequiredView(source, R.id.news_quick_item_lay1, "field 'layQuickItem1'");
    target.layQuickItem1 = finder.castView(view, R.id.news_quick_item_lay1, "field 'layQuickItem1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_lay2, "field 'layQuickItem2'");
    target.layQuickItem2 = finder.castView(view, R.id.news_quick_item_lay2, "field 'layQuickItem2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_lay3, "field 'layQuickItem3'");
    target.layQuickItem3 = finder.castView(view, R.id.news_quick_item_lay3, "field 'layQuickItem3'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'");
    target.tvQuickItem1 = finder.castView(view, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'");
    target.tvQuickItem2 = finder.castView(view, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'");
    target.tvQuickItem3 = finder.castView(view, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'");
    target.tvQuickTag1 = finder.castView(view, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'");
    target.tvQuickTag2 = finder.castView(view, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'");
    target.tvQuickTag3 = finder.castView(view, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'");
  }

  /**
   * Clears the same eleven fields bind sets, so the holder stops referencing the row's views; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvQuickTitle = null;
    target.layQuickMore = null;
    target.layQuickItem1 = null;
    target.layQuickItem2 = null;
    target.layQuickItem3 = null;
    target.tvQuickItem1 = null;
    target.tvQuickItem2 = null;
    target.tvQuickItem3 = null;
    target.tvQuickTag1 = null;
    target.tvQuickTag2 = null;
    target.tvQuickTag3 = null;
  }
}
