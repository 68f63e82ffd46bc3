/*
 * Binds the three text views of a search result row to the holder's fields by resource id, and
 * clears those fields again on unbind.
 */
package com.telnora.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class SearchNewsAdapter$ViewHolder$$ViewBinder<T extends SearchNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws when the row layout lacks the id, and castView converts the
        // found view to the field's TextView type; the field name appears in either failure
        // message.
        target.newsItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'"), R.id.news_item_title, "field 'newsItemTitle'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.tvArticleType = finder.castView((View) finder.findRequiredView(source, R.id.tv_article_type, "field 'tvArticleType'"), R.id.tv_article_type, "field 'tvArticleType'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields drops the holder's references to the row's views.
        target.newsItemTitle = null;
        target.time = null;
        target.tvArticleType = null;
    }

}
