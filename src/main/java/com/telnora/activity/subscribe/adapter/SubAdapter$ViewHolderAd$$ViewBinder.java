/*
 * Wires an ad row's six views into a SubAdapter.ViewHolderAd. bind looks up each ID in source and
 * casts the view to the type of the holder field that receives it, and unbind nulls those same six
 * fields. The two methods must list the same fields, so a view added to the holder needs both a
 * lookup in bind and a clear in unbind.
 */
package com.telnora.activity.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.view.RatioFrameLayout;

/**
 * Binds the views of an ad row (item_sub_home_ad) into its holder. unbind clears every reference
 * again.
 */
public class SubAdapter$ViewHolderAd$$ViewBinder<T extends SubAdapter.ViewHolderAd> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair reuses the local view. If a lookup fails partway, the fields bound
   * before it stay set and the later ones are left unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks an ID, so every view below must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.img_news_item_round_image, "field 'imgNewsItemImage'");
    target.imgNewsItemImage = finder.castView(view, R.id.img_news_item_round_image, "field 'imgNewsItemImage'");
    view = finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    target.layoutAdRatio = finder.castView(view, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    // item_sub_title_tv and item_sub_title_riv are also bound by the other row binders here, so
    // the ad layout must carry the same header IDs.
    view = finder.findRequiredView(source, R.id.item_sub_title_tv, "field 'tvAdTitle'");
    target.tvAdTitle = finder.castView(view, R.id.item_sub_title_tv, "field 'tvAdTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_title_riv, "field 'ivAdTitle'");
    target.ivAdTitle = finder.castView(view, R.id.item_sub_title_riv, "field 'ivAdTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_ad_title_lay, "field 'layNewsItemTitle'");
    target.layNewsItemTitle = finder.castView(view, R.id.item_sub_home_ad_title_lay, "field 'layNewsItemTitle'");
  }

  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.imgNewsItemImage = null;
    target.layoutAdRatio = null;
    target.tvAdTitle = null;
    target.ivAdTitle = null;
    target.layNewsItemTitle = null;
  }
}
