/*
 * Contract the search presenter uses to drive the screen: LoadingView's hooks plus delivery of a
 * parsed result page with a has-more flag.
 */
package com.telnora.activity.search.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchView extends LoadingView {

    //加载搜索结果
    public void loadSearchData(ArrayList<HashMap<String, String>> mData, boolean mHasMore);
}
