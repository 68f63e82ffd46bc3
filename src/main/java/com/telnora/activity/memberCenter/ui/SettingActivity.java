/*
 * Settings page with three rows, each opening another screen. BaseActivity calls initView to wire
 * the rows, and every tap goes through the shared onClick.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.digital.state.ClickUtil;

/**
 * 设置：语音播报设置、意见反馈、关于我们。
 * The speech row shows only when the app offers read-aloud (isShowSpeechTSS is "1").
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_title);
    }

    @Override
    protected void initView() {
        View ttsRow = findViewById(R.id.tv_setting_tts);
        // Only the exact text "1" in the isShowSpeechTSS resource shows the row. Any other value
        // hides it with GONE, so it takes no space.
        ttsRow.setVisibility("1".equals(getString(R.string.isShowSpeechTSS)) ? View.VISIBLE : View.GONE);
        ttsRow.setOnClickListener(this);
        findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
        findViewById(R.id.tv_setting_about).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtil counts as too fast after the previous one is dropped before any
        // screen opens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Ids other than the three rows fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_setting_tts:
                startActivity(new Intent(this, TtsSettingActivity.class));
                break;
            case R.id.tv_setting_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}
