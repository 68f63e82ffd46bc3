package com.telnora.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telnora.activity.view.NonScrollListView;

/**
 * The name the special-topic and reply lists use for {@link NonScrollListView}: a list nested
 * in another scrolling list, showing all its rows at full height.
 */
public class MyListView extends NonScrollListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
