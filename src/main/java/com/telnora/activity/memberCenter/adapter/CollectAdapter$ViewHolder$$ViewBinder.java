/*
 * Looks up the icon and title views of a collection row by id and stores them in the holder's
 * fields, failing if either view is absent or of the wrong type; unbind clears both fields so the
 * holder no longer refers to the views.
 */
package com.telnora.activity.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
        target.imgMycollentItemIcon = finder.castView(view, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
        view = finder.findRequiredView(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
        target.tvMycollentItemTitle = finder.castView(view, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
        
    }

    @Override public void unbind(T target) {

        target.imgMycollentItemIcon = null;
        target.tvMycollentItemTitle = null;
        
    }
}
