/*
 * Adds to LoadingView one callback delivering column list data as a raw, unparsed String.
 */
package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 获取订阅栏目列表
 */

public interface SubColumnsView extends LoadingView {
    void getSubColumnsView(String data);
}
