/*
 * Hands a ColumnClassifyResponse to the screen, together with the loading callbacks inherited from
 * LoadingView.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.welcome.beans.ColumnClassifyResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface ColumnClassifyView extends LoadingView{
    void showColumnClassify(ColumnClassifyResponse response);
}
