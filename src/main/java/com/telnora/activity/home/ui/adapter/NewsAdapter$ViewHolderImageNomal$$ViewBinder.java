/*
 * Copies thirteen views of the row into the holder by ID and clears the same thirteen in unbind.
 * Every lookup is required, so the layout must hold each ID used in bind. A missing ID, or a view
 * of another type, fails with the quoted field name.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Binds the views of a picture-set row (news_list_nomal_image_item).
 */
public class NewsAdapter$ViewHolderImageNomal$$ViewBinder<T extends NewsAdapter.ViewHolderImageNomal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These text IDs are the same as in the other news row binders here; each lookup searches only
    // source, the row of this holder.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    // The three pictures of the set are fixed slots bound from three separate IDs, so the holder
    // always gets all three.
    view = finder.findRequiredView(source, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    target.saImgNewsImage1 = finder.castView(view, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    target.saImgNewsImage2 = finder.castView(view, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    target.saImgNewsImage3 = finder.castView(view, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    // These icons are bound apart from the count and time texts above, each from its own ID.
    view = finder.findRequiredView(source, R.id.img_read_count, "field 'imgReadCount'");
    target.imgReadCount = finder.castView(view, R.id.img_read_count, "field 'imgReadCount'");
    view = finder.findRequiredView(source, R.id.img_comment_count, "field 'imgCommentCount'");
    target.imgCommentCount = finder.castView(view, R.id.img_comment_count, "field 'imgCommentCount'");
    view = finder.findRequiredView(source, R.id.img_time_ico, "field 'imgTimeIco'");
    target.imgTimeIco = finder.castView(view, R.id.img_time_ico, "field 'imgTimeIco'");
    view = finder.findRequiredView(source, R.id.image_station, "field 'imageStation'");
    target.imageStation = finder.castView(view, R.id.image_station, "field 'imageStation'");
    view = finder.findRequiredView(source, R.id.imagelist_count, "field 'imagelistCount'");
    target.imagelistCount = finder.castView(view, R.id.imagelist_count, "field 'imagelistCount'");
  }

  /**
   * After this the thirteen fields hold null, so the holder keeps no reference to the row.
   */
  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.tvNewsItemTag = null;
    target.tvNewsItemPublishTime = null;
    target.tvReadCount = null;
    target.tvCommentCount = null;
    target.saImgNewsImage1 = null;
    target.saImgNewsImage2 = null;
    target.saImgNewsImage3 = null;
    target.imgReadCount = null;
    target.imgCommentCount = null;
    target.imgTimeIco = null;
    target.imageStation = null;
    target.imagelistCount = null;
  }
}
