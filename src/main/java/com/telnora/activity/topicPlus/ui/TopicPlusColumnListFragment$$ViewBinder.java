/*
 * Looks up the fragment's list, refresh button, error layout and loading indicator by resource id
 * in the inflated source and assigns them to its package-visible fields, failing with the quoted
 * field description if a required view is absent. The error layout also gets a click listener that
 * forwards to the fragment's onClick, and unbind clears all four fields so the fragment holds no
 * view references after teardown.
 */
package com.telnora.activity.topicPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;

public class TopicPlusColumnListFragment$$ViewBinder<T extends TopicPlusColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.topicListFragment = finder.castView((View) finder.findRequiredView(source, R.id.topic_list_fragment, "field 'topicListFragment'"), R.id.topic_list_fragment, "field 'topicListFragment'");
        target.btnRefresh = finder.castView((View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'"), R.id.btn_refresh, "field 'btnRefresh'");
        // One lookup serves both the field and the click binding, so the description names both
        // for the failure message.
        View view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // on top of the fast-click check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.proNewslist = finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
    }

    @Override
    public void unbind(T target) {
        target.topicListFragment = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.proNewslist = null;
    }
}
