package com.telnora.activity.base2;

public abstract class NewsListBaseActivity extends BaseActivity {
}
