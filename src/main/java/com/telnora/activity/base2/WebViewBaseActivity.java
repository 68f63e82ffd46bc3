package com.telnora.activity.base2;

public abstract class WebViewBaseActivity extends BaseActivity {
}
