/*
 * App bar layout whose height is its offered width divided by an aspect ratio, with the height
 * spec ignored. The ratio starts at 1.33, is replaced by the thumbnailAspectRatio string resource
 * when that parses as a float, then by the first SelfAdaptImageview attribute if set.
 * setRatioCusCode changes it later and remeasures with the specs saved by the last onMeasure.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;

import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;

public class RatioAppBarLayout extends AppBarLayout{

		private float aspectRatio = 1.33f;
		private float ratioOverride;
		/**
		 * Saved by onMeasure so that setRatioCusCode can remeasure under the same constraints.
		 */
		int lastWidthSpec;
		int lastHeightSpec;
		public RatioAppBarLayout(Context context,  AttributeSet attrs) {
		    super(context,attrs);
		    loadAspectRatio(context,attrs);
        }

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// 保存测量参数，供重新测量使用
			lastWidthSpec = widthMeasureSpec;
			lastHeightSpec = heightMeasureSpec;

			View.MeasureSpec.toString(widthMeasureSpec);
			View.MeasureSpec.toString(heightMeasureSpec);

			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// Width 1080 with ratio 1.33 gives 812, with the fraction truncated.
			int height = (int) (width / aspectRatio);

			int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
			int wMode = View.MeasureSpec.getMode(widthMeasureSpec);

			View.MeasureSpec.toString(wMode);
			View.MeasureSpec.toString(height);

			setMeasuredDimension(width,height);
			// Children get an EXACTLY spec of this size, which measureChildren combines with each
			// child's layout params; GONE children are skipped.
			measureChildren(View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
			);
		}

		private void loadAspectRatio(Context context,  AttributeSet attrs) {
			final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview );
			final String aspect = getResources().getString(R.string.thumbnailAspectRatio);
			try {
				float ratio = Float.valueOf(aspect);
				aspectRatio = ratio;
			} catch (Exception e) {
				LogUtil.debug("RatioFrameLayout", "当前配置的默认宽高比不正确，无法转换为浮点数");
			}
			// The XML attribute wins when present; otherwise the ratio from the resource or the
			// default is kept.
			aspectRatio = attributes.getFloat(0, aspectRatio);
       }

	/**
	 * 动态更改宽高比并重新测量
	 * @param rt
	 */
	public void setRatioCusCode(float rt) {
			ratioOverride = rt;
			aspectRatio = rt;
			// Before the first onMeasure both specs are 0, which yields width 0. The layout request
			// makes this measure and the parent's next pass take the new ratio.
			requestLayout();
			measure(lastWidthSpec, lastHeightSpec);
		}
}
