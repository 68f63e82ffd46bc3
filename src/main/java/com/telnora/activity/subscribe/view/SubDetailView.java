/*
 * Adds to LoadingView one callback, getSubDetailViewK, delivering detail data as a raw String.
 */
package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 *  订阅详情
 */

public interface SubDetailView extends LoadingView {
    void getSubDetailViewK(String data);
}
