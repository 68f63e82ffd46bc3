/*
 * Delivers a whole ColumnsResponse to the screen, alongside the inherited loading callbacks.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface ColumnsView extends LoadingView{
    void showColumns(ColumnsResponse response);
}
