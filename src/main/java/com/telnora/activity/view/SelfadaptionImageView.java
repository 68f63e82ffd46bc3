/*
 * Image view whose height is its offered width divided by an aspect ratio, ignoring the height
 * spec and the image's own size. The ratio is resolved in order: 1.0 or the constructor argument,
 * then the thumbnailAspectRatio resource if it parses as a float, then the first
 * SelfAdaptImageview attribute. setRatio changes it afterwards.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;

public class SelfadaptionImageView extends AppCompatImageView {


	private float aspectRatio = 1.0f;

	public SelfadaptionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAspectRatio(context,attrs);
	}

	public SelfadaptionImageView(Context context, AttributeSet attrs, float aspectRatio) {
		super(context, attrs);
		// This value survives only if the resource fails to parse and the attribute is absent,
		// since loadAspectRatio runs after it.
		this.aspectRatio = aspectRatio;
		loadAspectRatio(context,attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		View.MeasureSpec.toString(widthMeasureSpec);
		View.MeasureSpec.toString(heightMeasureSpec);

		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Width 300 with ratio 1.5 gives 200, with the fraction truncated.
		int height = (int) (width / aspectRatio);

		int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int wMode = View.MeasureSpec.getMode(widthMeasureSpec);

		View.MeasureSpec.toString(wMode);
		View.MeasureSpec.toString(height);

		// Only this size is recorded; the superclass's image-based measuring never runs.
		setMeasuredDimension(width,height);
	}

	private void loadAspectRatio(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview );
		final String aspect = getResources().getString(R.string.thumbnailAspectRatio);
		try {
			float ratio = Float.valueOf(aspect);
			aspectRatio = ratio;
		} catch (Exception e) {
			LogUtil.debug("SelfadaptionImageView", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		aspectRatio = attributes.getFloat(0, aspectRatio);
	}

	/**
	 * 设置宽高比
	 * @param rt
	 */
	public void setRatio(float rt) {
		this.aspectRatio = rt;
		// The layout request measures the view again with the new ratio; invalidate redraws it.
		requestLayout();
		invalidate();
	}
}
