package com.telnora.activity.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;

/**
 * 数字报画面：把 EpaperFragment 放进整屏，供侧栏、个人中心和服务栏目打开。
 * The extras the callers send (leftOrTab, isHomeLeft, isBackVisible) are handed on to the
 * fragment as its arguments; isBackVisible also decides whether the title bar offers a way back.
 */
public class EpapaerActivity extends BaseActivity {
    private Bundle arguments;
    private boolean isBackVisible;

    @Override
    protected void initArguments(Bundle bundle) {
        arguments = bundle;
        isBackVisible = bundle.getBoolean("isBackVisible", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epaper;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    public boolean canBackFinish() {
        return isBackVisible;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.epaper_title);
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity finds its fragment restored already.
        if (fragmentManager.findFragmentById(R.id.fl_epaper_container) == null) {
            EpaperFragment fragment = new EpaperFragment();
            fragment.setArguments(new Bundle(arguments));
            fragmentManager.beginTransaction().add(R.id.fl_epaper_container, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
