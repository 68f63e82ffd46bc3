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
 * <li>onCreate: the arguments (never null, empty when none were set) go to readArguments,
 * getBundleExtras, onReadArguments, readIntentArguments and initParams; onRestoreState gets the
 * saved state (may be null).</li>
 * <li>onCreateView: inflates the first non-zero of getContentViewLayoutID, getLayoutId and
 * getLayoutResId into rootView (no layout: the Fragment default).</li>
 * <li>onViewCreated: binds the views (ButterKnife), then initPresenter, the view hooks
 * (initToolbar, initView, initViews, setupViews, setupHeader, setupFooter, initWebView,
 * initViewsAndEvents, onViewReady, setupListView, setupContent), the listener hooks
 * (initListeners, initListener, setupListeners, initEvents) and the data hooks (initData,
 * initData(savedInstanceState), onInitData, loadData, loadInitialData).</li>
 * <li>Visibility: a fragment is visible to the user while it is resumed, not hidden and its user
 * visible hint is set (ViewPager pages and FragmentTransaction show/hide both count). The first
 * time it becomes visible, onFirstUserVisible, onFirstVisible, onLazyLoad, lazyLoad and
 * onLazyInitData run once; later changes run onUserVisible / onVisible or onUserInvisible /
 * onInvisible, and onVisibleChanged(visible) / onVisibleChanged().</li>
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
    protected String LOG_TAG = TAG;

    /**
     * The host activity, set when attached.
     */
    public FragmentActivity activity;
    public Context context;
    public Context mContext;
    public Context appContext;

    /**
     * The application (the same object under every name).
     */
    public ReaderApplication readApp;
    public ReaderApplication app;
    public ReaderApplication userSession;

    /**
     * The inflated layout of this fragment.
     */
    public View rootView;

    /**
     * Whether the fragment is on screen for the user now.
     */
    public boolean isVisibleToUser = false;
    private boolean firstVisibleDone = false;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = context;
        this.mContext = context;
        this.appContext = context;
        ReaderApplication application = ReaderApplication.getInstace();
        if (application == null && activity != null) {
            application = (ReaderApplication) activity.getApplication();
        }
        this.readApp = application;
        this.app = application;
        this.userSession = application;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        savedState = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        readArguments(arguments);
        getBundleExtras(arguments);
        onReadArguments(arguments);
        readIntentArguments(arguments);
        initParams(arguments);
        onRestoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getContentViewLayoutID();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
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
        Bundle state = savedInstanceState != null ? savedInstanceState : savedState;

        initPresenter();

        initToolbar();
        initView();
        initViews();
        setupViews();
        setupHeader();
        setupFooter();
        initWebView();
        initViewsAndEvents();
        onViewReady();
        setupListView();
        setupContent();

        initListeners();
        initListener();
        setupListeners();
        initEvents();

        initData();
        initData(state);
        onInitData(state);
        loadData();
        loadInitialData();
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
                onFirstVisible();
                onLazyLoad();
                lazyLoad();
                onLazyInitData();
                return;
            }
            onUserVisible();
            onVisible();
        } else {
            onUserInvisible();
            onInvisible();
        }
        onVisibleChanged(visible);
        onVisibleChanged();
    }

    /**
     * The arguments, after the views exist; never null.
     */
    public Bundle getArgumentsOrEmpty() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    // ---- layout ----

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    // ---- arguments ----

    protected void readArguments(Bundle arguments) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void onReadArguments(Bundle arguments) {
    }

    protected void readIntentArguments(Bundle arguments) {
    }

    protected void initParams(Bundle arguments) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    // ---- views ----

    protected void initPresenter() {
    }

    protected void initToolbar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void setupHeader() {
    }

    protected void setupFooter() {
    }

    protected void initWebView() {
    }

    protected void initViewsAndEvents() {
    }

    protected void onViewReady() {
    }

    protected void setupListView() {
    }

    protected void setupContent() {
    }

    // ---- listeners ----

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void setupListeners() {
    }

    protected void initEvents() {
    }

    // ---- data ----

    protected void initData() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void loadInitialData() {
    }

    // ---- visibility ----

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onVisibleChanged(boolean isVisible) {
    }

    protected void onVisibleChanged() {
    }

    protected void onLazyLoad() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyInitData() {
    }
}
