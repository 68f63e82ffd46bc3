/*
 * bind takes each view from source by its ID and casts it to the field's type. unbind sets the
 * same three fields back to null, so the holder stops referring to the row's views.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.view.RatioFrameLayout;

/**
 * Binds the title, picture and ratio frame of an advertisement row (news_list_ad_item).
 */
public class NewsAdapter$ViewHolderAd$$ViewBinder<T extends NewsAdapter.ViewHolderAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is used only in the failure message, when the ID is missing or the
    // view has another type.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    target.imgNewsItemImage = finder.castView(view, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    view = finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    target.layoutAdRatio = finder.castView(view, R.id.layoutAdRatio, "field 'layoutAdRatio'");
  }

  @Override public void unbind(T target) {
    target.tvNewsItemTitle = null;
    target.imgNewsItemImage = null;
    target.layoutAdRatio = null;
  }
}
