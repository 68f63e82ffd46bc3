/*
 * Adds to LoadingView one callback delivering recommended column data as a raw String.
 */
package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 获取推荐订阅栏目列表
 */

public interface RecSubColumnsView extends LoadingView {
    void getRecSubColumns(String data);
}
