/*
 * Shows the subscribable columns for one cid and lets the user subscribe to or unsubscribe from
 * them. initData asks MoreSubPresenter to load the columns, and the JSON string comes back in
 * getSubColumnsView. That method shows one of three views: a two-pane layout (tappable category
 * tabs in a scroll view on the left, a ViewPager of SubSortFragmentK pages on the right), a flat
 * list through SubExpListAdapter, or an error panel. The tabs and the pager are kept in step
 * through pageChangeListener and currentPageIndex. Subscribe requests arrive as sticky EventBus
 * events and go through SubColumnFollowPresenter. A success event flips the cached isSubscribed
 * flag and rebuilds the pages or rows, and onDestroy posts a refresh event if anything changed.
 */
package com.telnora.activity.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.subscribe.adapter.SubExpListAdapter;
import com.telnora.activity.subscribe.bean.FolSubscribeBean;
import com.telnora.activity.subscribe.bean.MoreSubscribeBean;
import com.telnora.activity.subscribe.presenter.MoreSubPresenter;
import com.telnora.activity.subscribe.presenter.SubColumnFollowPresenter;
import com.telnora.activity.subscribe.view.SubColumnsView;
import com.telnora.activity.subscribe.view.SubscribeView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubMoreActivity extends BaseActivity implements SubColumnsView, SubscribeView {
    /**
     * Last flag taken from a BoolStringPairU event; it decides whether subscribeFlag becomes "1"
     * or "0".
     */
    private boolean subscribeRequested = false;
    /**
     * Set true after a successful follow response and reset straight after the toast, so one
     * message is shown once.
     */
    private boolean showFollowToast = false;
    /**
     * Once set by a successful follow, it stays true for the life of the activity and makes
     * onDestroy post a RefreshBackEvent.
     */
    private boolean subscriptionChanged = false;
    /**
     * Rows for the flat list, each a map with the keys id, url, name, context and state, all
     * strings. The adapter is built on this same list, so it is refilled in place and never
     * replaced.
     */
    private ArrayList<HashMap<String, String>> subColItems = new ArrayList<>();
    private SubExpListAdapter subMoreAdapter = null;
    private FSPagerAdapter fsPagerAdapter = null;
    /**
     * Starts as an empty bean and is replaced by each parsed response. The pager adapter and the
     * event handlers read this field rather than any bean passed to them.
     */
    private MoreSubscribeBean moreSubscribeBean = new MoreSubscribeBean();
    FolSubscribeBean folSubscribeBean = new FolSubscribeBean();
    private MoreSubPresenter subColumnLoader = null;
    private SubColumnFollowPresenter subFollowPresenter = null;
    /**
     * Position of the category last selected; onPageSelected compares against it to skip
     * re-highlighting and re-scrolling the same tab.
     */
    private int currentPageIndex = 0;
    /**
     * Cached visible height of the tab scroll view; 0 means not measured yet.
     */
    private int sortViewHeight = 0;
    /**
     * Cached half of sortViewHeight; 0 means not computed yet.
     */
    private int scrollCenterOffset = 0;
    private String cid;
    private String uid;

    @Bind(R.id.sub_more_search_lay)
    LinearLayout subMoreSearchLay;
    @Bind(R.id.sub_more_search_et)
    EditText subMoreSearchEt;
    @Bind(R.id.sub_more_search_iv)
    ImageView subMoreSearchIv;
    @Bind(R.id.live_more_right_lv)
    ListViewOfNews subMoreLv;
    @Bind(R.id.sub_more_sort_lay)
    LinearLayout subMoreSortLay;
    @Bind(R.id.sub_more_sort_left_lay)
    LinearLayout subSortLeftLay;
    @Bind(R.id.sub_more_sort_sv)
    ScrollView subSortLeftSv;
    @Bind(R.id.sub_more_sort_vp)
    ViewPager subSortRightVp;
    @Bind(R.id.live_error_lay)
    LinearLayout subErrorLay;
    @Bind(R.id.live_error_tv)
    TextView subErrorTv;
    @Bind(R.id.dialog_process_login)
    AVLoadingIndicatorView loadingBar;

    /**
     * Three parallel arrays indexed by category position and sized in getSubColumnsView.
     * highlightSortItem and scrollSortListTo index into them, so those methods must not run before
     * a sorted response has filled them.
     */
    private TextView[] sortNameViews;
    private View[] sortItemViews;
    private View[] sortIndicatorViews;
    private String followMessage;
    /**
     * "1" when the pending request is a subscribe, "0" otherwise; sent with columnId by
     * subColFollow.
     */
    private String subscribeFlag;
    private String columnId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_more;
    }

    @Override
    protected void initView() {
        // The handlers below are sticky, so registering immediately delivers the latest sticky
        // event of each type already posted. onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadingBar.setVisibility(View.VISIBLE);
        // TYPE_NULL keeps the soft keyboard from opening; the field only serves as a tap target
        // that opens the search screen.
        subMoreSearchEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void initArguments(Bundle data) {
        // Appending "" turns a missing extra into the string "null" rather than a null reference,
        // so cid is never null.
        this.cid = data.getString("cid") + "";
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.subscribe_search);
    }

    @Override
    protected void initData() {
        // With no account, uid is the empty string; otherwise it is the uid turned into text.
        this.uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        // Both listener arguments are this activity, and the adapter keeps subColItems, which
        // initSubCols later refills.
        subMoreAdapter = new SubExpListAdapter(subColItems, SubMoreActivity.this, SubMoreActivity.this);
        subMoreLv.setAdapter(subMoreAdapter);
        subColumnLoader = new MoreSubPresenter(SubMoreActivity.this);
        // The presenter is built with this activity as its view, and the response is handled in
        // getSubColumnsView.
        subColumnLoader.loadSubColumns(cid, uid);
    }

    @OnClick({R.id.sub_more_search_lay, R.id.sub_more_search_et, R.id.sub_more_search_iv})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.sub_more_search_lay:
            case R.id.sub_more_search_et:
            case R.id.sub_more_search_iv:
                // The search screen only opens when ClickUtil.isFastClick returns false, and it
                // receives the same cid.
                if (!ClickUtil.isFastClick()) {
                    intent.setClass(SubMoreActivity.this, SearchSubActivityK.class);
                    intent.putExtra("cid", this.cid);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void getSubColumnsView(String bean) {
        // A null or empty response leaves every view as it is; only the loading bar is hidden at
        // the end.
        if (bean != null && !bean.equals("")) {
            moreSubscribeBean = MoreSubscribeBean.objectFromData(bean);
            if (moreSubscribeBean != null) {
                if (moreSubscribeBean.isSuccess()) {
                    // Non-empty sort categories lead to the two-pane layout. A success without
                    // categories leads to the flat list from getSubCols. A failed or unparseable
                    // response leads to the error panel.
                    if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                        subMoreSortLay.setVisibility(View.VISIBLE);
                        subMoreLv.setVisibility(View.GONE);
                        subErrorLay.setVisibility(View.GONE);
                        subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
                        if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                            sortNameViews = new TextView[moreSubscribeBean.getSortSubCols().size()];
                            sortItemViews = new View[moreSubscribeBean.getSortSubCols().size()];
                            sortIndicatorViews = new View[moreSubscribeBean.getSortSubCols().size()];
                            // Old tabs are removed first, so a reload through subFreshRecBackState
                            // does not stack a second set.
                            if (subSortLeftLay != null) subSortLeftLay.removeAllViews();
                            for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                                final View sortItem = View.inflate(SubMoreActivity.this, R.layout.item_sub_sort, null);
                                // The view id is the category position; onItemClick reads it back
                                // as the pager page, so ids 0..n-1 must match the pager positions.
                                sortItem.setId(i);
                                final TextView sortName = (TextView) sortItem.findViewById(R.id.item_sub_sort_tv);
                                final View sortIndicator = sortItem.findViewById(R.id.item_sub_sort_v);
                                String sortNameStr = moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnName();
                                // long names are wrapped onto two lines
                                if(sortNameStr.length() > 3){
                                    // For example, "ABCDE" becomes "AB\nCDE". A name of three or
                                    // fewer characters is left as it is.
                                    sortNameStr = sortNameStr.substring(0, 2) + "\n" + sortNameStr.substring(2, sortNameStr.length());
                                }
                                sortName.setText(sortNameStr);
                                sortNameViews[i] = sortName;
                                sortItemViews[i] = sortItem;
                                sortIndicatorViews[i] = sortIndicator;
                                subSortLeftLay.addView(sortItem);
                                // The index is copied into a final local so the listener can
                                // capture it.
                                final int index = i;
                                sortItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onItemClick(v, index);
                                    }
                                });
                            }
                            // Highlighting and scrolling run directly because on the first load
                            // currentPageIndex is already 0, so onPageSelected(0) skips that work.
                            // It only aligns the pager and resets the index.
                            highlightSortItem(0);
                            scrollSortListTo(0);
                            pageChangeListener.onPageSelected(0);
                            // The listener is attached after that manual call, and the adapter is
                            // built after both. The adapter constructor reads moreSubscribeBean,
                            // which was assigned above.
                            subSortRightVp.addOnPageChangeListener(pageChangeListener);
                            fsPagerAdapter = new FSPagerAdapter(getSupportFragmentManager());
                            subSortRightVp.setAdapter(fsPagerAdapter);
                        }
                    } else {
                        subMoreSortLay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.VISIBLE);
                        subErrorLay.setVisibility(View.GONE);
                        // Flat mode: the shared rows are rebuilt from getSubCols, then the adapter
                        // is told to redraw.
                        initSubCols(moreSubscribeBean);
                        subMoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    subMoreSortLay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    subErrorLay.setVisibility(View.VISIBLE);
                    subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
                }
            } else {
                subMoreSortLay.setVisibility(View.GONE);
                subMoreLv.setVisibility(View.GONE);
                subErrorLay.setVisibility(View.VISIBLE);
                subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
            }
        }
        // Runs on every path, including an empty response.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // The error text passed in is not shown; the user sees the error panel and a generic
        // network toast.
        showError(true);
        ToastUtils.showToast(mContext, getResources().getString(R.string.network_error));
    }

    /**
     * true shows the error panel and hides the loading bar; false shows the loading bar and hides
     * the panel.
     */
    public void showError(boolean hasError) {
        if (hasError) {
            hideLoading();
            subErrorLay.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            showLoading();
            subErrorLay.setVisibility(View.GONE);
        }
    }

    public void showException(String runtimeException) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the post below means this activity's own RefreshBackEvent handler
        // does not reload a screen that is closing.
        EventBus.getDefault().unregister(this);
        if (subscriptionChanged) {
            // Only posted if at least one follow succeeded while this screen was open.
            EventBus.getDefault().post(new EventMessages.RefreshBackEvent(true));
        }
    }

    public void subColFollow() {
        // uid is read again because subMoreAddEV may have sent the user to log in after initData
        // ran.
        this.uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        // Precondition: subFollowPresenter must be set, which subMoreAddEV does just before
        // calling this. The push client id is sent along with the uid, column id and flag.
        this.subFollowPresenter.subscribeColumn(uid, columnId, subscribeFlag, PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()), new RequestCallback() {
            @Override
            public void onFailure(Object error) {
                // Both callbacks cast their payload to String.
                handleFailure((String) error);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onStart() {
            }

            void handleSuccess(String result) {
                if (result != null && !result.equals("")) {
                    folSubscribeBean = FolSubscribeBean.objectFromData(result);
                    if (folSubscribeBean != null) {
                        // Only the first entry of getCids is checked. On success the change is
                        // recorded, and a BoolStringPair carrying the column id is posted, which
                        // subFreshRecState here and any other subscriber uses to flip the cached
                        // state.
                        if (0 < folSubscribeBean.getCids().size() && folSubscribeBean.getCids().get(0).isSuccess()) {
                            subscriptionChanged = true;
                            EventBus.getDefault().post(new EventMessages.BoolStringPair(true, folSubscribeBean.getCids().get(0).getCid() + ""));
                            followMessage = folSubscribeBean.getCids().get(0).getMsg().toString();
                            showFollowToast = true;
                        }
                        // The flag is cleared after the toast, so a later response without success
                        // does not repeat an old message.
                        if (showFollowToast) {
                            ToastUtils.showToast(SubMoreActivity.this, followMessage);
                            showFollowToast = false;
                        }
                    }
                }
            }

            void handleFailure(String error) {
                // The error detail is dropped, and a fixed failure text is shown.
                ToastUtils.showToast(SubMoreActivity.this, getResources().getString(R.string.sub_dy_fail));
            }
        });
    }

    /**
     * One SubSortFragmentK page per sort category. Each page gets the whole bean, its own col_id
     * and the cid in its arguments.
     */
    public class FSPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;

        public FSPagerAdapter(FragmentManager fm) {
            super(fm);
            // Fragments are built in the constructor, so getCount is valid before the adapter is
            // attached to the pager.
            buildFragments(moreSubscribeBean);
        }

        public void buildFragments(MoreSubscribeBean moreSubscribeBean) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            // Reads the activity's current bean, so callers must update moreSubscribeBean before
            // calling this.
            int count = SubMoreActivity.this.moreSubscribeBean.getSortSubCols().size();
            for (int i = 0; i < count; i++) {
                Fragment fragment = new SubSortFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("submorebean", SubMoreActivity.this.moreSubscribeBean);
                bundle.putInt("col_id", SubMoreActivity.this.moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID());
                bundle.putString("cid", cid);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            setFragments(fragments);
        }

        private void setFragments(ArrayList<Fragment> fragments) {
            // The previous list is cleared before the new one replaces it, and
            // notifyDataSetChanged together with POSITION_NONE makes the pager rebuild every page.
            if (this.fragments != null) {
                this.fragments.clear();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // pages are always recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Every other tab gets the grey indicator and default colours, then the chosen one gets a
     * white background and primary-coloured text. The index must be within the arrays.
     */
    private void highlightSortItem(int index) {
        for (int j = 0; j < sortNameViews.length; j++) {
            if (j != index) {
                sortIndicatorViews[j].setBackgroundResource(R.color.text_color_ddd);
                sortNameViews[j].setBackgroundResource(R.color.bg_live_item);
                sortNameViews[j].setTextColor(getResources().getColor(R.color.text_color_333));
            }
        }
        sortIndicatorViews[index].setBackgroundResource(R.color.bg_live_item);
        sortNameViews[index].setBackgroundResource(R.color.white);
        sortNameViews[index].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void scrollSortListTo(int index) {
        // Centres the tab in the scroll view. For example, with the tab's top at 900, a tab height
        // of 100 and a visible height of 800 (offset 400), y = 900 - 400 + 50 = 550.
        // smoothScrollTo clamps the result to the scroll range, so tabs near the top give 0.
        int y = sortItemViews[index].getTop() - getScrollCenterOffset() + getViewHeight(sortItemViews[index]) / 2;
        subSortLeftSv.smoothScrollTo(0, y);
    }

    /**
     * 获取当前分类列表的可视区域高度，并将其的二分之一作为滚动偏移量。
     *
     * @return the scroll center offset
     */
    private int getScrollCenterOffset() {
        // If the view has not been laid out, the height reads 0, nothing is cached and the next
        // call tries again. Once it is non-zero, later size changes are ignored.
        if (scrollCenterOffset == 0) {
            scrollCenterOffset = getSortViewHeight() / 2;
        }

        return scrollCenterOffset;
    }

    /**
     * 获取当前分类列表的可视区域高度。
     *
     * @return the sort list view height
     */
    private int getSortViewHeight() {
        if (sortViewHeight == 0) {
            // Same lazy rule: a 0 result is not kept, and any non-zero height is kept for good.
            sortViewHeight = subSortLeftSv.getBottom() - subSortLeftSv.getTop();
        }

        return sortViewHeight;
    }

    /**
     * Get View height
     */
    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 设置分类列表的选中项
            if (subSortRightVp.getCurrentItem() != position) {
                // When the pager itself fires this, its current item already equals position, so
                // this only acts on the direct calls from getSubColumnsView and subFreshRecState.
                subSortRightVp.setCurrentItem(position);
            }

            // 如果滑动停止的页面与当前页面索引不同，则更新列表选中项和列表滚动位置。
            if (currentPageIndex != position) {
                // A repeat call with the current position does nothing here.
                highlightSortItem(position);
                scrollSortListTo(position);
            }

            // 当前页面索引重置
            currentPageIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void onItemClick(View v, int position) {
        // Uses the view id set to the position at inflation rather than the position argument, and
        // selecting the page moves the tabs through pageChangeListener.
        subSortRightVp.setCurrentItem(v.getId());
    }

    public void initSubCols(MoreSubscribeBean moreSubscribeBean) {
        // The list is cleared and refilled in place because the adapter holds this same list.
        // Every value goes through + "", so a null becomes "null" and state becomes "true" or
        // "false".
        if (subColItems != null) subColItems.clear();
        for (int subCount = 0; subCount < moreSubscribeBean.getSubCols().size(); subCount++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", moreSubscribeBean.getSubCols().get(subCount).getColumnID() + "");
            map.put("url", moreSubscribeBean.getSubCols().get(subCount).getImgUrl() + "");
            map.put("name", moreSubscribeBean.getSubCols().get(subCount).getColumnName() + "");
            map.put("context", moreSubscribeBean.getSubCols().get(subCount).getDescription() + "");
            map.put("state", moreSubscribeBean.getSubCols().get(subCount).isIsSubscribed() + "");
            subColItems.add(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subMoreAddEV(EventMessages.BoolStringPairU uMsg) {
        // The event carries the requested state and the column id as text.
        this.subscribeRequested = uMsg.flag;
        this.columnId = uMsg.text;
        if (this.subscribeRequested) {
            this.subscribeFlag = "1";
        } else {
            this.subscribeFlag = "0";
        }
        // When logged in, a new presenter is made for each event. Otherwise the login screen
        // opens, and this request is not sent again after login.
        if (readApp.isLogins) {
            subFollowPresenter = new SubColumnFollowPresenter(SubMoreActivity.this);
            subColFollow();
        } else {
            Intent intent = new Intent();
            intent.setClass(SubMoreActivity.this, NewLoginActivity.class);
            startActivity(intent);
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subFreshRecState(EventMessages.BoolStringPair bMsg) {
        LogUtil.log("====subFreshRecState====", "====SubMoreActivity====" + bMsg.flag);
        // Only true events act. Ids are compared as strings, and every match is toggled, so a
        // column listed under two categories flips in both: column 12 with false in categories 0
        // and 2 becomes true in each.
        if (bMsg.flag) {
            if(moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0){
                for (int p = 0; p < moreSubscribeBean.getSortSubCols().size(); p++) {
                    for (int t = 0; t < moreSubscribeBean.getSortSubCols().get(p).getSubCols().size(); t++) {
                        if ((moreSubscribeBean.getSortSubCols().get(p).getSubCols().get(t).getColumnID() + "").equals(bMsg.text)) {
                            boolean state = moreSubscribeBean.getSortSubCols().get(p).getSubCols().get(t).isIsSubscribed();
                            moreSubscribeBean.getSortSubCols().get(p).getSubCols().get(t).setIsSubscribed(!state);
                        }
                    }
                }
                // The pager item is kept in step, then every fragment is rebuilt so the pages
                // receive the updated bean.
                pageChangeListener.onPageSelected(currentPageIndex);
                fsPagerAdapter.buildFragments(moreSubscribeBean);
            } else {
                // Flat mode: toggle the matching rows in getSubCols, then rebuild the shared row
                // list and redraw.
                for (int p = 0; p < moreSubscribeBean.getSubCols().size(); p++) {
                    if ((moreSubscribeBean.getSubCols().get(p).getColumnID() + "").equals(bMsg.text)) {
                        boolean state = moreSubscribeBean.getSubCols().get(p).isIsSubscribed();
                        moreSubscribeBean.getSubCols().get(p).setIsSubscribed(!state);
                    }
                }
                initSubCols(moreSubscribeBean);
                subMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subFreshRecBackState(EventMessages.RefreshBackEvent fMsg) {
        LogUtil.log("====subFreshRecBackState====", "====SubMoreActivity====" + fMsg.refresh);
        this.uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        // Creating the loader here covers a delivery that arrives before initData has set it.
        if(subColumnLoader == null){
            subColumnLoader = new MoreSubPresenter(SubMoreActivity.this);
        }
        // The result returns through getSubColumnsView, which rebuilds the tabs and pager or the
        // flat list.
        subColumnLoader.loadSubColumns(cid, uid);
    }
}
