/*
 * Binds the fragment's myListView to the view with id home_user_center_listview through
 * ButterKnife's Finder, failing when that view is absent, and clears the reference on unbind.
 */
package com.telnora.activity.home.ui;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class HomeUserCenterFragment$$ViewBinder<T extends HomeUserCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.myListView = finder.castView(finder.findRequiredView(source, R.id.home_user_center_listview, "field 'myListView'"), R.id.home_user_center_listview, "field 'myListView'");
    }

    @Override
    public void unbind(T target) {
        target.myListView = null;
    }
}
