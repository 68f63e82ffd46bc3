/*
 * The single callback a presenter uses to pass a LivingResponse to a view; both live fragments
 * implement it.
 */
package com.telnora.activity.newsdetail.view;

import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface LivingView extends LoadingView{
    void showLivingData(LivingResponse list);
}
