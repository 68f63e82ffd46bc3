/*
 * Copies fifteen views of the row into the holder by ID and later clears them. bind and unbind
 * cover the same fields, so a field added to only one of them is either left null after binding or
 * kept after unbinding. Each lookup stands alone, so the order of the pairs does not matter.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.view.RatioFrameLayout;

/**
 * Binds the views of a big-picture or activity row (news_list_big_item, news_list_active_item).
 */
public class NewsAdapter$ViewHolderBig$$ViewBinder<T extends NewsAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the ID is absent, so both layouts
    // named above must contain every ID below.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    // castView casts to the declared field type; a view of another class fails here, again naming
    // the field.
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    // Read and comment counts: each number text and its icon are separate fields bound from
    // separate IDs.
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.img_news_item_big_image, "field 'imgNewsItemBigImage'");
    target.imgNewsItemBigImage = finder.castView(view, R.id.img_news_item_big_image, "field 'imgNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    target.imgReadCountIco = finder.castView(view, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    view = finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    target.imgCommentCountIco = finder.castView(view, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    view = finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    target.imgNewsItemTimeIcon = finder.castView(view, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    // The frame around the big picture, looked up by its own ID apart from the picture inside it.
    view = finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    target.rflNewsItemBigImage = finder.castView(view, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    // The living time, type and living reminder views are also required, so both layouts need them
    // even if a row never shows them.
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
  }

  /**
   * Nulls all fifteen references; any use of these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.tvNewsItemAbstract = null;
    target.tvNewsItemTag = null;
    target.tvNewsItemPublishTime = null;
    target.tvReadCount = null;
    target.tvCommentCount = null;
    target.imgNewsItemBigImage = null;
    target.imgReadCountIco = null;
    target.imgCommentCountIco = null;
    target.imgNewsItemTimeIcon = null;
    target.rflNewsItemBigImage = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsItemType = null;
    target.tvNewsLivingReminder = null;
  }
}
