package com.telnora.activity.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdk.basic.YouzanBrowser;
import com.telnora.activity.base2.BaseFragment;

/**
 * 含有赞商城浏览器的Fragment基类
 * <p>
 * The layout is getFragmentLayoutId(); the shop browser in it (getBrowserId()) is found when the
 * view is created and kept in youzanBrowser, which HomeActivity steps back through. Then
 * onSetupViews and onInitData run; onReleaseResources runs when the view goes away. onRetry is
 * for loading again after a failure.
 */
public abstract class WebViewFragment extends BaseFragment {

    /**
     * The shop browser of the layout; null until the view exists and after it is destroyed.
     */
    public YouzanBrowser youzanBrowser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        youzanBrowser = (YouzanBrowser) rootView.findViewById(getBrowserId());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSetupViews();
        onInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youzanBrowser != null) {
            youzanBrowser.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youzanBrowser != null) {
            youzanBrowser.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        onReleaseResources();
        if (youzanBrowser != null) {
            ViewGroup parent = (ViewGroup) youzanBrowser.getParent();
            if (parent != null) {
                parent.removeView(youzanBrowser);
            }
            youzanBrowser.destroy();
            youzanBrowser = null;
        }
        super.onDestroyView();
    }

    /**
     * 有赞商城浏览器
     */
    public YouzanBrowser getBrowser() {
        return youzanBrowser;
    }

    /**
     * 布局中浏览器的id
     */
    protected abstract int getBrowserId();

    /**
     * 页面布局
     */
    protected abstract int getFragmentLayoutId();

    /**
     * 视图就绪后设置视图
     */
    protected abstract void onSetupViews();

    /**
     * 视图设置好后加载数据
     */
    protected abstract void onInitData();

    /**
     * 视图销毁前释放资源
     */
    protected abstract void onReleaseResources();

    /**
     * 加载失败后重新加载
     */
    protected abstract void onRetry();
}
