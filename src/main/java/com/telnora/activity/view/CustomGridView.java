/*
 * Grid view whose measured height is capped at a pixel limit read from the first attribute of its
 * customGridView styleable. With no attributes, or through the one-argument constructor, the cap
 * is 0 and measuring proceeds unchanged.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;

public class CustomGridView extends GridView {

	private int maxHeight = 0;

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.customGridView);
			// When the attribute is missing, the default Integer.MAX_VALUE exceeds any size a
			// measure spec can carry, so the cap never applies.
			maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
			a.recycle();
		} else {
			maxHeight = 0;
		}
		LogUtil.debug("AAA","CustomGridView-0");
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.customGridView);
			maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
			a.recycle();
		} else {
			maxHeight = 0;
		}
		LogUtil.debug("AAA","CustomGridView-1:"+maxHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Only a positive cap below the offered size replaces that size, and the mode is kept:
		// AT_MOST 1200 with a cap of 400 becomes AT_MOST 400.
		if (maxHeight > 0 && maxHeight < height) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
