/*
 * Receives a parent column and its child columns; ColumnsPresenter passes null for both when
 * loading fails.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;

public interface ServiceColumnsView extends LoadingView{
    void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> serviceListColumns);
}
