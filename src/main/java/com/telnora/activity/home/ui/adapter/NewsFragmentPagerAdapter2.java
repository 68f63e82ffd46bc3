package com.telnora.activity.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telnora.activity.R;
import com.telnora.activity.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

/**
 * 栏目页的ViewPager适配器：每页一个Fragment，标题和图标地址取自与之同序的列表。
 * <p>
 * The lists are kept by reference, so a caller that refills the titles in place and calls
 * notifyDataSetChanged sees the new titles (the pages stay). getItem returns the caller's fragment
 * for that page; a new set of pages takes a new adapter.
 */
public class NewsFragmentPagerAdapter2 extends FragmentStatePagerAdapter implements NiceTabLayout.IconTabProvider {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private ArrayList<String> iconUrls;

    public NewsFragmentPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fragments,
                                     ArrayList<String> titles, ArrayList<String> iconUrls) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.iconUrls = iconUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * A title list shorter than the pages gives "" for the pages past its end.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public int getPageIconResId(int position) {
        return R.drawable.bottom_digitalnews_press;
    }

    @Override
    public String getPageIconResUrl(int position) {
        return iconUrls != null && position < iconUrls.size() ? iconUrls.get(position) : null;
    }
}
