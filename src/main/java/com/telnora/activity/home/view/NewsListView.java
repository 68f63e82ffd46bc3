/*
 * Callbacks for a news list screen: the parsed rows, and whether another page follows along with
 * the fileID to continue from.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

public interface NewsListView extends LoadingView{
    void getServiceNewListData(ArrayList<HashMap<String, String>> listData);
    void isHashNextPager(boolean hasNext,int j_file);
}
