/*
 * Fills each service grid cell's holder with its image and title views, found in the item layout
 * by their R ids, and nulls both on unbind.
 */
package com.telnora.activity.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both views are required, so an item layout without either id fails here, and the error
        // names the holder field that could not be bound.
        target.homeServiceGriditemImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_service_griditem_image, "field \'homeServiceGriditemImage\'"), R.id.home_service_griditem_image, "field \'homeServiceGriditemImage\'");
        target.homeServiceGriditemTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_service_griditem_title, "field \'homeServiceGriditemTitle\'"), R.id.home_service_griditem_title, "field \'homeServiceGriditemTitle\'");
    }

    @Override
    public void unbind(T target) {
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
    }
}
