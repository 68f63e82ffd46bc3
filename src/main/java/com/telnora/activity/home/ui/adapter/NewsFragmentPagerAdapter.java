/*
 * Pager adapter that serves fragments, tab titles and tab icon URLs from three parallel lists
 * indexed by page position, and supplies tab icons to NiceTabLayout. Every page uses the same
 * drawable resource, and getItem records the fragment it returns as currentFragment.
 */
package com.telnora.activity.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter implements NiceTabLayout.IconTabProvider {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private ArrayList<String> iconUrls;
    private Fragment currentFragment;

    protected NewsFragmentPagerAdapter() {
        super(null);
    }

    /**
     * Empty override: the superclass removal of the page's fragment and saving of its state are
     * not run when a page leaves the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        currentFragment = fragments.get(position);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getPageIconResId(int i) {
        return R.drawable.bottom_digitalnews_press;
    }

    @Override
    public String getPageIconResUrl(int i) {
        LogUtil.log("getPageIconResUrl: ", iconUrls.get(i));
        // A null URL at that index falls back to a fixed default icon URL.
        return iconUrls.get(i) == null ? "http://img.media-cloud.example/pic/default_tab_icon.png" : iconUrls.get(i);
    }
}
