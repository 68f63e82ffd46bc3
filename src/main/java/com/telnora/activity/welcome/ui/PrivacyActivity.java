package com.telnora.activity.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;

/**
 * 隐私政策：the terms a user accepts before the app first starts. Agreeing is remembered under
 * "check_user_privacy" (read by SplashActivity) and starts the app again from the splash;
 * disagreeing leaves the app.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView() {
        // Only the two buttons close this screen.
        setSwipeBackEnable(false);
        findViewById(R.id.privacy_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCache.put("check_user_privacy", "yes");
                startActivity(new Intent(PrivacyActivity.this, SplashActivity.class));
                finish();
            }
        });
        findViewById(R.id.privacy_disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
