package com.telnora.activity.widget.tabSlideLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.telnora.activity.R;
import com.telnora.activity.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

/**
 * 二级栏目的滑动标签条：与{@link NiceTabLayout}相同的标签条，图标由调用者按页给出地址。
 * <p>
 * With showIcon 1 every tab shows the icon at the same index of the given URL list above its
 * title; with 0 the tabs are text only. Text colours are the normal ones until set.
 */
public class TabSlideLayout extends NiceTabLayout {

    private final ArrayList<String> iconUrls = new ArrayList<>();
    private boolean showIcon = false;

    public TabSlideLayout(Context context) {
        super(context);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initColors() {
        setTextSelectColor(getResources().getColor(R.color.nice_tab_text_selected));
        setTextUnselectColor(getResources().getColor(R.color.nice_tab_text_unselected));
    }

    /**
     * 绑定ViewPager
     *
     * @param showIcon 1：标签显示图标；0：只显示文字
     * @param imgUrls  各页图标地址
     */
    public void setViewPager(ViewPager pager, int showIcon, ArrayList<String> imgUrls) {
        this.showIcon = showIcon == 1;
        iconUrls.clear();
        if (imgUrls != null) {
            iconUrls.addAll(imgUrls);
        }
        setViewPager(pager);
    }

    /** 同 {@link #setViewPager(ViewPager, int, ArrayList)} */
    public void setup(ViewPager pager, int showIcon, ArrayList<String> imgUrls) {
        setViewPager(pager, showIcon, imgUrls);
    }

    @Override
    protected boolean hasIcons() {
        return showIcon;
    }

    @Override
    protected String getIconUrl(int position) {
        return position < iconUrls.size() ? iconUrls.get(position) : null;
    }

    @Override
    protected int getIconResId(int position) {
        return 0;
    }
}
