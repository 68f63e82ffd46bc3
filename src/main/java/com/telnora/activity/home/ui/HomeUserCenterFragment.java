/*
 * Builds the user-center tab: a list of menu rows under an account header that shows login state,
 * avatar, nickname and score. initViews inflates the header, wires header clicks through
 * HeaderClickListener, runs loadMenuItems to parse and sort menu entries from resource arrays into
 * allMenuItems and its visible subset, then refreshScoreDisplay, and only then hands
 * visibleMenuItems to UserCenterAdapter. A row click maps the tapped position back to
 * visibleMenuItems and dispatches on the row's title, mostly by starting another activity. Sticky
 * EventBus events for score changes, login and logout re-run the header and score refresh;
 * registration happens in initViews and ends in onDestroy.
 */
package com.telnora.activity.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.activity.BaoLiaoActivity;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.base2.PermissionActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.ui.adapter.UserCenterAdapter;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.beans.AccountBaseInfo;
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.PersonalInfoActivity;
import com.telnora.activity.memberCenter.ui.SettingActivity;
import com.telnora.activity.search.ui.SearchNewsActivity;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.WaveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心Fragment
 */
public class HomeUserCenterFragment extends BaseFragment {

    @Bind(R.id.home_user_center_listview)
    ListView myListView;

    /**
     * Created in initViews over visibleMenuItems, so the rows show that list's order and contents.
     */
    UserCenterAdapter userCenterAdapter = null;
    /**
     * Every parsed menu entry, sorted by level ascending; filled by loadMenuItems.
     */
    private ArrayList<PageState> allMenuItems = new ArrayList<>();
    /**
     * Subset of allMenuItems kept for display, in the same order; it backs the adapter and is
     * indexed by row clicks, so it must stay aligned with what the list shows.
     */
    private ArrayList<PageState> visibleMenuItems = new ArrayList<>();

    private LinearLayout guestLayout;
    private LinearLayout userLayout;
    private ImageView avatarImageView;
    private TextView nicknameTextView;
    private ImageView scoreImageView;
    private TextView scoreTextView;

    private WaveView waveView;

    private TextView loginTextView;
    private TextView accountTextView;

    /**
     * Once true, refreshScoreDisplay still updates the header and the score text but no longer
     * fetches base info again.
     */
    public boolean scoreLoaded = false;

    /**
     * Attached to the My Activities intent only when non-null.
     */
    private AccountBaseInfo.InteractionEntity interactionInfo;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; the @Subscribe handlers below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        // 加载头部布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_header, null);
        // Added as a non-selectable header, so it takes list position 0 and shifts every menu row
        // down by one, which the item click handler undoes.
        myListView.addHeaderView(view, null, false);

        waveView = (WaveView) view.findViewById(R.id.user_header_wv);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        waveView.setOnWaveAnimationListener(new WaveView.WaveAnimationListener() {
            @Override
            public void onAnimationUpdate(float y) {
                params.setMargins(0, 0, 0, (int) y + 12);
            }
        });

        // All header views are looked up here before refreshScoreDisplay runs, because that method
        // and updateUserHeader write to them directly.
        guestLayout = (LinearLayout) view.findViewById(R.id.guest_layout);
        userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
        loginTextView = (TextView) view.findViewById(R.id.login_text);
        // Each header view gets its own HeaderClickListener; the listener dispatches on the
        // clicked view's id, so one class covers both profile and score clicks.
        loginTextView.setOnClickListener(new HeaderClickListener());
        accountTextView = (TextView) view.findViewById(R.id.account_text);
        accountTextView.setOnClickListener(new HeaderClickListener());
        nicknameTextView = (TextView) view.findViewById(R.id.nick_name);
        nicknameTextView.setOnClickListener(new HeaderClickListener());
        avatarImageView = (ImageView) view.findViewById(R.id.avatar);
        avatarImageView.setOnClickListener(new HeaderClickListener());

        scoreImageView = (ImageView) view.findViewById(R.id.user_center_score);
        scoreImageView.setOnClickListener(new HeaderClickListener());
        scoreTextView = (TextView) view.findViewById(R.id.user_center_jifen);
        scoreTextView.setOnClickListener(new HeaderClickListener());

        // The menu lists must be filled before the adapter is created below, since the adapter is
        // handed visibleMenuItems itself.
        loadMenuItems();
        refreshScoreDisplay();

        userCenterAdapter = new UserCenterAdapter(getActivity(), context, visibleMenuItems);

        myListView.setAdapter(userCenterAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                // Converts list position to menu index by removing the header row; tapping the
                // first menu row gives i = 1 and mpos = 0.
                int mpos = i - 1;
                PageState pageState = visibleMenuItems.get(mpos);

                final Intent intent = new Intent();
                final Bundle extras = new Bundle();

                // Dispatch is by title text compared with string resources, so a title in
                // home_left_name must equal one of these strings exactly; a title matching none
                // does nothing.
                String pageName = pageState.getTitle();

                if (pageName.equals(getString(R.string.navigation_left_jifen))) {
                    // When isFastClick returns true the tap is ignored; the mall action is
                    // delegated to the host cast to HomeActivity, as are the analytics calls in
                    // every branch that reports one.
                    if (!ClickUtil.isFastClick()) {
                        ((HomeActivity) getActivity()).getMalllUrlInfo();
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_jifen));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_youzan))) {
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), YouZanBasicActivity.class);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_youzan));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_active))) {//我的活动
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), MyInteractionActivity.class);
                        if (interactionInfo != null) {
                            intent.putExtra("interaction", interactionInfo);
                        }
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_active));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_comment))) {
                    // The comment list needs both the session flag and a stored account and has no
                    // fast-click guard; otherwise the user is sent to login with a toast.
                    if (readApp.isLogins && getAccount() != null) {
                        intent.setClass(getActivity(), MyMemberCenterActivity.class);
                        // mctype selects the member-center page: 1 here for comments, 4 in the
                        // collect branch.
                        extras.putInt("mctype", 1);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_comment));
                    } else {
                        intent.setClass(activity, NewLoginActivity.class);
                        getActivity().startActivity(intent);
                        ToastUtils.showToast(
                                context,
                                context.getResources().getString(
                                        R.string.please_login));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_collect))) {
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), MyMemberCenterActivity.class);
                        extras.putInt("mctype", 4);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_collect));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_search))) {
                    if (!ClickUtil.isFastClick()) {
                        // columnId "0" is passed as a plain extra; the extras bundle added after
                        // it is empty.
                        intent.putExtra("columnId", "0");
                        intent.setClass(getActivity(), SearchNewsActivity.class);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_search));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_pager))) {
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), EpapaerActivity.class);
                        extras.putString("leftOrTab", "1");
                        extras.putBoolean("isHomeLeft", true);
                        extras.putBoolean("isBackVisible", true);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_pager));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_baoliao))) {
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), BaoLiaoActivity.class);
                        intent.putExtra("isHomeLeft", true);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_baoliao));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_setting))) {
                    if (!ClickUtil.isFastClick()) {
                        intent.setClass(getActivity(), SettingActivity.class);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_setting));
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_qrc_scan))) {
                    if (!ClickUtil.isFastClick()) {
                        ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                intent.setClass(getActivity(), QRCodeScanActivity.class);
                                intent.putExtras(extras);
                                getActivity().startActivity(intent);
                                ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_qrc_scan));
                            }

                            @Override
                            public void onPermissionDenied() {
                                ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.camera_can));
                            }
                        }, getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
                    }
                } else if (pageName.equals(getString(R.string.navigation_left_yaoqing))) {
                    if (!ClickUtil.isFastClick()) {
                        Bundle urlBundle = new Bundle();
                        // Guests still open the invite page, with uid 0 and an empty code, e.g.
                        // base URL + /invitecode?sid=<post_sid>&uid=0&code=.
                        int uid = 0;
                        String invitationCode = "";
                        if (getAccount() != null) {
                            uid = getAccount().getUid();
                            invitationCode = getAccount().inviteCode;
                        }

                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        urlBundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/invitecode" + "?sid=" + sid + "&uid=" + uid + "&code=" + invitationCode);
                        urlBundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                        urlBundle.putString("isInviteCode", "1");
                        intent.putExtras(urlBundle);
                        intent.setClass(getActivity(), HomeInviteCodeWebViewActivity.class);
                        // Unlike the other branches this starts the activity from the fragment and
                        // records no analytics.
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Header点击事件在initViews中已处理
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // 菜单数据在 initViews 中加载
    }

    @Override
    protected void initEvents() {
        // EventBus注册在initViews中
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Parses each home_left_name entry as name, id, flag and level, keeps it only if an icon in
     * home_tab_icons has a resource name containing the id part, sorts by level, then copies the
     * flagged items to visibleMenuItems. It appends to both lists and is called once, from
     * initViews.
     */
    public void loadMenuItems() {
        // Orders by level ascending and treats equal levels as equal; Collections.sort is stable,
        // so levels 3, 1, 3 sort to 1, 3, 3 with the two 3s kept in their array order.
        Comparator comparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByLevel((PageState) o1, (PageState) o2);
            }

            public int compareByLevel(PageState p1, PageState p2) {

                if (p1.getLevel() != p2.getLevel()) {
                    return p1.getLevel() - p2.getLevel();
                }
                return 0;
            }
        };

        final Resources resource = getResources();

        final TypedArray ta = getResources().obtainTypedArray(R.array.home_tab_icons);       //获取图标
        String[] homeLeftName = resource.getStringArray(R.array.home_left_name);
        for (int i = 0; i < homeLeftName.length; i++) {
            for (int j = 0; j < ta.length(); j++) {
                // An entry needs at least four comma-separated parts and a numeric level, or the
                // indexing here or Integer.valueOf below throws.
                String[] data = homeLeftName[i].split(",");//数据0 名字，1 id，2是否显示，3等级
                String res = ta.getResources().getResourceName(ta.getResourceId(j, 0));//获取资源名字
                // Substring match on the full resource name; the break takes the first matching
                // icon, so an id part contained in several icon names picks the earliest one in
                // the array.
                if (res.contains(data[1])) {
                    PageState pageState = new PageState(data[0], ta.getResourceId(j, 0),
                            ta.getResources().getResourceName(ta.getResourceId(j, 0)), (data[2].equals("1") || data[2].equals("2")) ? true : false, Integer.valueOf(data[3]), false);
                    allMenuItems.add(pageState);
                    // Entries whose id part matches no icon name are never added to either list.
                    break;
                }
            }
        }
        Collections.sort(allMenuItems, comparator);//按照等级进行排序
        // recycle returns the TypedArray for reuse, so it must not be read after this line.
        ta.recycle();
        //区分显示与隐藏
        for (int i = 0; i < allMenuItems.size(); i++) {
            if (allMenuItems.get(i).isSelected()) {
                visibleMenuItems.add(allMenuItems.get(i));
            }
        }
    }

    /**
     * Always refreshes the header and, when there is an account, the score text. The base-info
     * fetch happens only on the first call that finds an account.
     */
    public void refreshScoreDisplay() {
        // The header is updated even when account is null, which shows the guest layout and leaves
        // the score text unchanged.
        Account account = getAccount();
        updateUserHeader(account);
        if (account != null) {
            int score = account.getScores();
            // Scores of 10000 or more are shown in units of ten thousand by integer division:
            // 25000 gives "2" followed by both unit strings and 19999 gives "1", while 9999 is
            // shown as "9999" plus the score unit.
            if (score >= 10000) {
                int wanScore = score / 10000;
                scoreTextView.setText(wanScore + activity.getResources().getString(R.string.login_left_login_score_value) + activity.getResources().getString(R.string.scoreMallUnit));
            } else
                scoreTextView.setText(score + activity.getResources().getString(R.string.scoreMallUnit));
            // Setting the flag before the fetch means later calls, including those from score
            // events, skip the fetch.
            if (!scoreLoaded) {
                scoreLoaded = true;
                ScoreManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
            }
        }
    }

    public void updateUserHeader(Account account) {
        // The logged-in view needs both an account and the session flag; if either is missing the
        // guest layout is shown, and the nickname and avatar set earlier are left in place.
        if (account != null && readApp.isLogins) {
            guestLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            nicknameTextView.setText(account.getNickName());
            // Glide shows me_icon_head until the face image loads.
            Glide.with(context).load(account.getFaceUrl()).asBitmap().placeholder(R.drawable.me_icon_head).into(avatarImageView);
        } else {
            guestLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the header views registered in initViews; the profile ids check only the session
     * flag, while the score ids also need a stored account and a tap that isFastClick does not
     * reject.
     */
    public class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.login_text:
                case R.id.account_text:
                case R.id.avatar:
                case R.id.nick_name:
                    if (readApp.isLogins) {
                        intent.setClass(activity, PersonalInfoActivity.class);
                    } else {
                        intent.setClass(activity, NewLoginActivity.class);
                    }
                    getActivity().startActivity(intent);
                    break;
                case R.id.user_center_score:
                case R.id.user_center_jifen:
                    if (!ClickUtil.isFastClick()) {
                        if (readApp.isLogins && getAccount() != null) {
                            Intent newIntent = new Intent();
                            Bundle bundle = new Bundle();
                            int postuid = getAccount().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            // The score page URL carries uid and sid, e.g. base URL +
                            // /myScore?uid=42&sid=<post_sid>, and opens in the invite-code web
                            // view with isMall set.
                            bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore" + "?uid=" + postuid + "&sid=" + sid);
                            bundle.putString("isInviteCode", "1");
                            bundle.putBoolean("isMall", true);
                            bundle.putString("columnName", "我的" + getActivity().getResources().getString(R.string.scoreMallUnit));
                            newIntent.putExtras(bundle);
                            newIntent.setClass(getActivity(), HomeInviteCodeWebViewActivity.class);
                            startActivity(newIntent);
                        } else {
                            intent.setClass(getActivity(), NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            // Only this login redirect sends isdetail; the other redirects to
                            // NewLoginActivity pass no extras.
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            ToastUtils.showToast(
                                    context,
                                    context.getResources().getString(
                                            R.string.please_login));
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Sticky, so a score change posted while the fragment is not registered arrives on
     * registration; with no account the event is discarded and the account is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.ScoreUpdate event) {
        Account account = getAccount();
        if (account == null) {
            EventBus.getDefault().removeStickyEvent(event);
            return;
        }
        // score is an increment applied only when positive and scores is a total applied when zero
        // or more, so the total wins when both are set: stored 100 with score 5 and scores -1
        // gives 105, while score 5 and scores 200 gives 200.
        if (event.score > 0) {
            int score = account.getScores();
            score += event.score;
            account.setScores(score);
        }
        if (event.scores >= 0) {
            account.setScores(event.scores);
        }
        // The updated account is saved before the display refresh.
        saveAccountInfo(new Gson().toJson(account));
        refreshScoreDisplay();

        // Removing the sticky event keeps it from being applied a second time on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.AccountHolder holder) {
        // The event is not removed, so the latest holder stays stored and is delivered again
        // whenever a subscriber registers; a null account shows the guest layout.
        Account account = holder.account;
        updateUserHeader(account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LogoutEvent event) {
        // Shows the guest layout unless account is non-null and the session flag is still
        // set.
        updateUserHeader(account);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering events to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
