package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.util.CityUtil;

/**
 * 地方栏目列表顶部的定位条：左边是当前城市，右边"切换"，点它由调用者打开城市选择页。
 */
public class LocationBar extends LinearLayout {

    private final TextView cityView;

    public LocationBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(12), dp(10), dp(12), dp(10));
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        cityView = new TypefaceTextView(context);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cityView.setTextColor(Color.parseColor("#333333"));
        addView(cityView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView switchView = new TypefaceTextView(context);
        switchView.setText(R.string.location_bar_switch);
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switchView.setTextColor(Color.parseColor("#3F7FBF"));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showCity();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCity();
    }

    private void showCity() {
        String city = CityUtil.getCity();
        cityView.setText(TextUtils.isEmpty(city) ? getContext().getString(R.string.location_bar_unknown)
                : getContext().getString(R.string.location_bar_city, city));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
