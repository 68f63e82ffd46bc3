package com.telnora.activity.base2;

public abstract class WebViewBaseFragment extends BaseFragment {
}
