package com.telnora.activity.base2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.util.LogUtil;

/**
 * 懒加载Fragment基类
 * <p>
 * Runs the template methods of its subclasses in this order:
 * <ol>
 * <li>onCreate: the arguments (never null, empty when none were set) go to readArguments.</li>
 * <li>onCreateView: inflates getLayoutId into rootView (0: the Fragment default).</li>
 * <li>onViewCreated: binds the views (ButterKnife), then initPresenter, initToolbar, initViews,
 * setupHeader, setupFooter, initWebView, initListeners, initEvents and initData.</li>
 * <li>Visibility: a fragment is visible to the user while it is resumed, not hidden and its user
 * visible hint is set (ViewPager pages and FragmentTransaction show/hide both count). The first
 * time it becomes visible, onFirstUserVisible and onLazyLoad run once; later changes run
 * onUserVisible or onUserInvisible, and onVisibleChanged(visible).</li>
 * </ol>
 * All hooks do nothing by default.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Simple class name of the fragment created most recently.
     */
    public static String TAG_LOG = null;

    /**
     * Simple class name of this fragment, for logs.
     */
    protected String TAG = getClass().getSimpleName();
    protected String logTag = TAG;

    /**
     * The host activity, set when attached.
     */
    public FragmentActivity activity;
    public Context context;

    /**
     * The application.
     */
    public ReaderApplication readApp;

    /**
     * The inflated layout of this fragment.
     */
    public View rootView;

    /**
     * Whether the fragment is on screen for the user now.
     */
    public boolean isVisibleToUser = false;
    private boolean firstVisibleDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = context;
        ReaderApplication application = ReaderApplication.getInstace();
        if (application == null && activity != null) {
            application = (ReaderApplication) activity.getApplication();
        }
        this.readApp = application;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        readArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ButterKnife.bind(this, view);

        initPresenter();

        initToolbar();
        initViews();
        setupHeader();
        setupFooter();
        initWebView();

        initListeners();
        initEvents();

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Works out whether the user sees the fragment now and runs the visibility hooks on a change.
     */
    private void updateVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && getView() != null;
        if (visible == isVisibleToUser) {
            return;
        }
        isVisibleToUser = visible;
        LogUtil.d(TAG, TAG + "-visible-" + visible);
        if (visible) {
            if (!firstVisibleDone) {
                firstVisibleDone = true;
                onFirstUserVisible();
                onLazyLoad();
                return;
            }
            onUserVisible();
        } else {
            onUserInvisible();
        }
        onVisibleChanged(visible);
    }

    /**
     * The arguments, after the views exist; never null.
     */
    public Bundle getArgumentsOrEmpty() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    // ---- layout ----

    protected int getLayoutId() {
        return 0;
    }

    // ---- arguments ----

    protected void readArguments(Bundle arguments) {
    }

    /**
     * The column handed in as "thisAttID": the fragment's argument, else the host activity's extra
     * (a string), else 0.
     */
    protected int readAttId(Bundle arguments) {
        if (arguments.containsKey("thisAttID")) {
            return arguments.getInt("thisAttID");
        }
        if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            try {
                return Integer.parseInt(getActivity().getIntent().getExtras().getString("thisAttID", "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    // ---- views ----

    protected void initPresenter() {
    }

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    protected void setupHeader() {
    }

    protected void setupFooter() {
    }

    /**
     * For pages with a WebView (see WebViewBaseFragment); runs after the view hooks.
     */
    protected void initWebView() {
    }

    // ---- listeners ----

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    // ---- data ----

    protected void initData() {
    }

    // ---- visibility ----

    protected void onFirstUserVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onVisibleChanged(boolean isVisible) {
    }
}
