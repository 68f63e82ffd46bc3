/*
 * Looks up eighteen IDs in the row passed as source, casts each view to its holder field's type
 * and stores it; unbind sets the same eighteen fields back to null. Because T only has to extend
 * ViewHolderBig, this one binder also serves any subclass of that holder. bind and unbind have to
 * stay in step: a field that is bound but never cleared keeps its view reachable from the holder.
 */
package com.telnora.activity.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.view.RatioFrameLayout;

/**
 * Binds the views of a big-image or activity row (item_sub_home_big, item_sub_home_active) into its
 * holder. unbind clears every reference again.
 */
public class SubAdapter$ViewHolderBig$$ViewBinder<T extends SubAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each call describes the field and goes into the failure message, so it
   * should name the field being set, e.g. 'tvNewsItemTitle' for tv_news_item_title. A failed
   * lookup ends bind there, with the earlier fields already assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks an ID, so every view below must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    // castView fails if the view under this ID is not of the field's declared type, so changing
    // the view class in the layout means changing the holder field too.
    view = finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    target.rflNewsItemBigImage = finder.castView(view, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
    target.imgNewsItemBigImageRou = finder.castView(view, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    target.imgReadCountIco = finder.castView(view, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    view = finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    target.imgNewsItemTimeIcon = finder.castView(view, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    view = finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    target.imgCommentCountIco = finder.castView(view, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    // tv_news_item_living_time and tv_news_living_reminder are required like every other lookup
    // here, so each layout this holder is used with must contain both.
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    // The header IDs item_sub_title_tv and item_sub_title_riv are shared with the other row
    // binders; each binder puts them into its own fields, here tvTitleBig and ivTitleBig.
    view = finder.findRequiredView(source, R.id.item_sub_title_tv, "field 'tvTitleBig'");
    target.tvTitleBig = finder.castView(view, R.id.item_sub_title_tv, "field 'tvTitleBig'");
    view = finder.findRequiredView(source, R.id.item_sub_title_riv, "field 'ivTitleBig'");
    target.ivTitleBig = finder.castView(view, R.id.item_sub_title_riv, "field 'ivTitleBig'");
    view = finder.findRequiredView(source, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
    target.layNewsBigTitle = finder.castView(view, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
  }

  /**
   * Nulls all eighteen fields that bind set, in the same order. After this the holder's view
   * fields read null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.tvNewsItemType = null;
    target.rflNewsItemBigImage = null;
    target.imgNewsItemBigImageRou = null;
    target.tvReadCount = null;
    target.tvNewsItemAbstract = null;
    target.tvCommentCount = null;
    target.imgReadCountIco = null;
    target.imgNewsItemTimeIcon = null;
    target.imgCommentCountIco = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemTag = null;
    target.tvTitleBig = null;
    target.ivTitleBig = null;
    target.layNewsBigTitle = null;
  }
}
