package com.telnora.activity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.home.ui.HomeBaoliaoFragment;

/**
 * 新闻报料页
 * <p>
 * Opened from the drawer, the user centre and the service grid (extra "isHomeLeft"); it shows
 * the tip-off form of HomeBaoliaoFragment under a title bar, and closes once a tip-off has been
 * posted.
 */
public class BaoLiaoActivity extends BaseActivity {

    private boolean isHomeLeft = false;

    @Override
    protected void initArguments(Bundle bundle) {
        isHomeLeft = bundle.getBoolean("isHomeLeft", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoliao;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.baoliao_title);
    }

    @Override
    protected void initView() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_container);
        if (fragment == null) {
            HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("theParentColumnName", getString(R.string.baoliao_title));
            arguments.putBoolean("isHomeLeft", isHomeLeft);
            baoliaoFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_baoliao_container, baoliaoFragment)
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }
}
