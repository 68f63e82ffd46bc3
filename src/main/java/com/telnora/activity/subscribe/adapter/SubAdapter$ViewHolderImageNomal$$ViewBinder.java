/*
 * Looks up sixteen IDs in a three-image row, casts each view to its holder field's type and stores
 * it on a SubAdapter.ViewHolderImageNomal; unbind nulls the same sixteen fields. Each lookup is a
 * find-then-cast pair that reuses the local view, and the description string names the field in
 * any failure message. bind and unbind must list identical fields.
 */
package com.telnora.activity.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Binds the views of a three-image row (item_sub_home_nomal_image) into its holder. unbind clears
 * every reference again.
 */
public class SubAdapter$ViewHolderImageNomal$$ViewBinder<T extends SubAdapter.ViewHolderImageNomal> implements ButterKnife.ViewBinder<T> {
  /**
   * A lookup that fails stops bind at that point. The fields before it are set, and the rest keep
   * whatever value they held before.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks an ID, so every view below must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    // The three image IDs end in 1 to 3, matching the field suffixes. The plain-row binder binds
    // the same three IDs, so both layouts share them.
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    target.saImgNewsImageRou1 = finder.castView(view, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    target.saImgNewsImageRou2 = finder.castView(view, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    target.saImgNewsImageRou3 = finder.castView(view, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    view = finder.findRequiredView(source, R.id.img_time_ico, "field 'imgTimeIco'");
    target.imgTimeIco = finder.castView(view, R.id.img_time_ico, "field 'imgTimeIco'");
    view = finder.findRequiredView(source, R.id.img_read_count, "field 'imgReadCount'");
    target.imgReadCount = finder.castView(view, R.id.img_read_count, "field 'imgReadCount'");
    view = finder.findRequiredView(source, R.id.img_comment_count, "field 'imgCommentCount'");
    target.imgCommentCount = finder.castView(view, R.id.img_comment_count, "field 'imgCommentCount'");
    // image_station and imagelist_count are required like the rest, so both must be present in
    // item_sub_home_nomal_image for bind to finish.
    view = finder.findRequiredView(source, R.id.image_station, "field 'imageStation'");
    target.imageStation = finder.castView(view, R.id.image_station, "field 'imageStation'");
    view = finder.findRequiredView(source, R.id.imagelist_count, "field 'imagelistCount'");
    target.imagelistCount = finder.castView(view, R.id.imagelist_count, "field 'imagelistCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.item_sub_title_tv, "field 'tvTitleImageNomal'");
    target.tvTitleImageNomal = finder.castView(view, R.id.item_sub_title_tv, "field 'tvTitleImageNomal'");
    view = finder.findRequiredView(source, R.id.item_sub_title_riv, "field 'ivTitleImageNomal'");
    target.ivTitleImageNomal = finder.castView(view, R.id.item_sub_title_riv, "field 'ivTitleImageNomal'");
    // item_sub_home_nomal_title_lay is the same header ID the plain-row binder uses, and both
    // binders put it into a field named layNewsNomalTitle.
    view = finder.findRequiredView(source, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
    target.layNewsNomalTitle = finder.castView(view, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
  }

  /**
   * Clears the sixteen fields that bind assigned. A field added to bind but not cleared here would
   * keep its view referenced from the holder.
   */
  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.tvReadCount = null;
    target.tvCommentCount = null;
    target.saImgNewsImageRou1 = null;
    target.saImgNewsImageRou2 = null;
    target.saImgNewsImageRou3 = null;
    target.imgTimeIco = null;
    target.imgReadCount = null;
    target.imgCommentCount = null;
    target.imageStation = null;
    target.imagelistCount = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemTag = null;
    target.tvTitleImageNomal = null;
    target.ivTitleImageNomal = null;
    target.layNewsNomalTitle = null;
  }
}
