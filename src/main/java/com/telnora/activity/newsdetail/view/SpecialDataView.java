/*
 * Delivers data as a map from string keys to string values, plus the loading callbacks inherited
 * from LoadingView.
 */
package com.telnora.activity.newsdetail.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.HashMap;

/**
 *
 * 加载专题数据
 *
 */
public interface SpecialDataView extends LoadingView{
   void getSpecialData(HashMap<String, String> map);
}
