package com.telnora.activity.base2;

public abstract class CommentBaseActivity extends BaseActivity {
}
