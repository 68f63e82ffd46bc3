/*
 * Adds to LoadingView one callback, searchSubColumnsView, delivering search result data as a raw
 * String.
 */
package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 获取搜索订阅栏目列表
 */

public interface SearchSubColumnsView extends LoadingView {
    void searchSubColumnsView(String data);
}
