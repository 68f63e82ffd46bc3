/*
 * Wires the search screen's views to the activity's fields by resource id, and routes clicks on
 * the search and clear buttons to the activity's onClick. unbind clears those fields again. Each
 * required lookup throws when the layout lacks the id, naming the field in its message.
 */
package com.telnora.activity.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.TypefaceEditText;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The local view is reused for each button, so the same found view receives both the field
        // assignment and its click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
        target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
        // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable
        // runs, so a fast double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        target.etSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'"), R.id.et_search_keyword, "field 'etSearchKeyword'");
        view = (View) finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
        target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        // The list is cast to ListViewOfNews and the edit text to TypefaceEditText, matching the
        // activity's field types.
        target.lvSearchSearchresult = finder.castView((View) finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'"), R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
        target.tvNoData = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
        target.llSearchLoadingMask = finder.castView((View) finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'"), R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    }

    @Override
    public void unbind(T target) {

        // Nulling releases the activity's references to the views; the click listeners set on the
        // two buttons remain attached to them.
        target.btSearchSearchbt = null;
        target.etSearchKeyword = null;
        target.btSearchClearbt = null;
        target.lvSearchSearchresult = null;
        target.tvNoData = null;
        target.llSearchLoadingMask = null;
    }

}
