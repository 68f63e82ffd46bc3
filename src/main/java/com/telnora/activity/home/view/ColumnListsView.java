/*
 * Delivers two NewColumn lists in a single call, alongside the inherited loading callbacks.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;

public interface ColumnListsView extends LoadingView{
    void showColumnLists(ArrayList<NewColumn> columns,ArrayList<NewColumn> colunmsY);
}
