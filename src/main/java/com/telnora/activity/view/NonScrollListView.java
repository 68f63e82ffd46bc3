/*
 * List view that grows to fit all its rows instead of scrolling them.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置不滚动
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST bound lets ListView sum all row heights rather than fit the offered
		// height.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		System.out.println("mExpandSpec   " + mExpandSpec);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
