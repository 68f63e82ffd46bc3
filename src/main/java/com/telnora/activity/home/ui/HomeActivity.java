/*
 * Runs the home screen: a navigation drawer, a toolbar rebuilt on demand, a bottom tab strip made
 * from server columns, and one content fragment per column inside a single container. Start-up
 * goes through the base activity hooks. initData calls loadAllColumns, whose success callback
 * filters the columns into AppConfig's shared list, opens the first one with performColumnClick
 * and then builds the tabs; every tab tap reruns performColumnClick with its own column. Fragments
 * are made once per column and kept in one map per column style, keyed by the column ID as a
 * string, so a switch hides every known fragment and shows or adds just the chosen one in a single
 * transaction. Toolbar icons, title and tab strip are set again from string and boolean resources
 * on each switch, while EventBus sticky events, registered in onCreate and released in onDestroy,
 * carry login, score, mobile, title and URL updates into the drawer, the account cache and the
 * toolbar.
 */
package com.telnora.activity.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.stonesun.android.MAgent;
import com.stonesun.newssdk.fragment.NewsAFragment;
import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.telnora.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.common.AppConfig;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.digital.epaper.ui.EpaperFragment;
import com.telnora.activity.home.presenter.HomeWxPresenter;
import com.telnora.activity.home.view.WxActivityView;
import com.telnora.activity.home.downTemplate.DownTemplateService;
import com.telnora.activity.home.model.HomeWxResponse;
import com.telnora.activity.home.ui.adapter.AboveColumnAdapter;
import com.telnora.activity.home.ui.adapter.UnderColumnAdapter;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.telnora.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.telnora.activity.home.ui.political.HomePoliticalFragment;
import com.telnora.activity.home.ui.service.HomeServiceClassifyFragmentK;
import com.telnora.activity.home.ui.service.HomeServiceFragment;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;
import com.telnora.activity.jifenMall.CreditActivity;
import com.telnora.activity.jifenMall.MallPresenter;
import com.telnora.activity.jifenMall.HomeMallUrlListener;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.LinkWebViewActivity;
import com.telnora.activity.newsdetail.LivingListItemDetailActivity;
import com.telnora.activity.newsdetail.LivingPicListItemDetailActivity;
import com.telnora.activity.newsdetail.NewsAgentDetailActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.newsdetail.NewsSpecialActivity;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.search.ui.SearchNewsActivity;
import com.telnora.activity.subscribe.ui.SubListFragmentK;
import com.telnora.activity.topicPlus.ui.TopicDetailActivity;
import com.telnora.activity.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.telnora.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.RouterMapper;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.CustomGridView;
import com.telnora.activity.view.DragGridView;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.widget.TypefaceTextView;
import com.telnora.activity.widget.niceTabLayoutVp.NiceTabLayout;
import com.telnora.activity.widget.tabSlideLayout.TabSlideLayout;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity with navigation drawer and bottom navigation
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, WxActivityView, NavigationDrawerFragment.NavigationDrawerCallbacks, HomeMallUrlListener , DragGridView.OnDragItemClickListener {

    /**
     * Static so it outlives any one instance. initArguments sets it from the launch extras, and
     * onResume clears it right after opening the target page, so each launch opens that page at
     * most once.
     */
    public static boolean isMagicWindowCome = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.home_activity_title);
    }

    /**
     * Empty, so the base activity's left-move hook has no effect on this screen; rightMoveEvent
     * below is empty as well.
     */
    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Returning false leaves the toolbar to initHeaderUI, which inflates its own Toolbar into
     * layout_toolbar_container.
     */
    @Override
    protected boolean showsTitleBar() {
        return false;
    }
    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    protected boolean shouldOverrideExitAnim() {
        return false;
    }
    /**
     * Swipe-back is off here, and initHeaderUI turns it off again with setSwipeBackEnable(false)
     * each time it rebuilds the toolbar.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Tints the status bar right after the layout is set, because updateStatusBarColor looks up
     * drawer_layout, which can only be found once the layout has been inflated.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        updateStatusBarColor();
    }

    private void updateStatusBarColor() {
        // headerStyle and tabSearchLeft are read here, at layout time, so they already hold values
        // before initView and the click handlers use them.
        headerStyle = getResources().getString(R.string.isShowToolsBarHeader);
        tabSearchLeft = getResources().getBoolean(R.bool.tab_search_left);
        // The status color decides the last argument passed to StatusBarUtil: 0 for any color
        // other than white or transparent, 255 when it equals either of them. Example: a red
        // status color takes the first branch and passes 0.
        int mstatusColor = getResources().getColor(R.color.toolbar_status_color);
        int mWhiteColor = getResources().getColor(R.color.white);
        int mTransColor = getResources().getColor(R.color.transparent);

        if (mstatusColor != mWhiteColor && mstatusColor != mTransColor) {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mstatusColor, 0);
        } else {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mstatusColor, 255);
        }
    }

    /**
     * 读取启动参数
     */
    @Override
    protected void initArguments(Bundle extras) {
        // extras must be non-null. Bundle.getBoolean gives false for an absent key, so a plain
        // launch leaves the push, ad and magic-window flags off and their payload fields unread.
        launchExtras = extras;
        isFromGeTui = launchExtras.getBoolean("isFromGeTui");
        if (isFromGeTui) {
            getuiData = launchExtras.getString("getuiData");
        }
        hasAdArticalContent = launchExtras.getBoolean("isHasAdArticalContent");
        if (hasAdArticalContent) {
            advEntity = (ConfigResponse.AdvEntity) launchExtras.getSerializable("AdArticalContent");
        }
        // Cached config is parsed only when it is present, non-empty and not the literal text
        // null; otherwise config keeps the empty ConfigResponse made at field initialization, and
        // initView reads its tab settings from that.
        String cacheData = mCache.getAsString("cache_config");
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0) {
            config = ConfigResponse.objectFromData(cacheData);
        }
        // isMagicWindowCome is static, so this assignment also overwrites any value left by an
        // earlier instance. Type and ID are read only when the flag is set; otherwise they keep
        // their empty defaults.
        isMagicWindowCome = launchExtras.getBoolean("magic_window_flag");
        if (isMagicWindowCome) {
            magicWindowType = launchExtras.getString("magic_window_type");
            magicWindowId = launchExtras.getString("magic_window_id");
        }
    }

    /**
     * Fetched in showColumnFragment and read by refreshBottomTabs, so it stays null until the
     * first column has been shown.
     */
    private ActionBar supportActionBar;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private FragmentManager fragmentManager;

    private Bundle launchExtras;

    /**
     * True for two seconds after the first exit press; callBackOnKeyDown sets it and a Timer task
     * clears it.
     */
    private boolean exitPending = false;

    public AboveColumnAdapter aboveAdapter;
    public UnderColumnAdapter underColumnAdapter;
    public HomeUserCenterFragmentK userCenterFragmentK;
    /**
     * Index of the selected bottom tab, -1 until the columns load. loadAllColumns sets it to 0 and
     * each tab click sets it to that tab's position; initHeaderUI, setIsShowSubScribe and
     * showWxMessage all read it.
     */
    public int currentIndex = -1;
    /**
     * Set from the column in showColumnFragment and handed to new fragments as thisAttID.
     */
    private int currentColumnId = -1;
    private boolean isFromGeTui = false;
    private boolean hasAdArticalContent = false;
    /**
     * The column now shown, null until the first successful load. Both loadAllColumns and the tab
     * click handler set it before calling performColumnClick, which relies on it through
     * setToolBarShowContent and the analytics call in showColumnFragment.
     */
    private NewColumn currentColumn;
    /**
     * Stays 0 in this class; loadAllColumns sends it as text as the first argument of
     * syncAllColumns.
     */
    private long lastLoadTime = 0;
    private long lastClickTime = 0;

    private String getuiData;
    /**
     * Icon view of each bottom tab in tab order, rebuilt by setupBottomTabs; refreshBottomTabs
     * reaches tab i's icon as element i.
     */
    private ArrayList<ImageView> bottomIcons = new ArrayList<>();

    /**
     * Set by checkLoginState and getMalllUrlInfo from getAccountInfo; null when no account is
     * stored.
     */
    public Account account = null;

    /**
     * The web view that asked for login on a credit page, kept so that
     * refreshLoginInfo(LoadUrlEvent) can load the redirect URL into it.
     */
    private WebView creditWebView;
    /**
     * True only while a back press comes from the toolbar back icon. When set, onBackPressed
     * returns without the exit prompt if the page cannot step back; onKeyDown resets it for the
     * hardware back key.
     */
    private boolean backFromYouzan = false;
    private String magicWindowType = "";
    private String magicWindowId = "";

    /**
     * These defaults are replaced in initView by whatever the config holds, which may be null.
     * "1" in ucTabShow turns on the user-center bottom tab. ucTabPosition is its insertion index.
     */
    private String ucTabShow = "0";
    private String ucTabPosition = "1";
    private String ucTabString = "我的";
    /**
     * Starts as an empty object so initView can read from it even when no cached config exists.
     */
    private ConfigResponse config = new ConfigResponse();
    private String ucTabIcon = null;
    /**
     * Read by buildAdIntent; initArguments sets it only when the ad flag is true.
     */
    private ConfigResponse.AdvEntity advEntity;

    /**
     * Tab strips per column ID, each with its inflated root view in the matching views map, so a
     * column can get its strip back without inflating it again.
     */
    private HashMap<String, NiceTabLayout> nicetabLayouts = new HashMap<>();
    private HashMap<String, TabSlideLayout> tabSlideLayouts = new HashMap<>();
    private HashMap<String, View> nicetabViews = new HashMap<>();
    private HashMap<String, View> tabSlideViews = new HashMap<>();
    /**
     * Set in updateStatusBarColor; with the user-center tab on, it limits the search icon to the
     * first tab in performColumnClick.
     */
    private boolean tabSearchLeft = false;

    private MallPresenter mallPresenter;
    private HomeWxPresenter wxPresenter;
    /**
     * True only when showWxMessage found a message with an image URL; performColumnClick uses it
     * to show the message icon on the first tab.
     */
    private boolean hasWxMessage = false;
    private HomeWxResponse.WxListEntity wxEntity;

    /**
     * One map per column style, keyed by the column ID as a string. showColumnFragment fills the
     * map of the style it opens, hideFragments walks every map, and resumeVisibleFragments and
     * reportVisibleFragment read some of them.
     */
    private HashMap<String, NewsViewPagerFragment> newsPagerFragments = new HashMap<>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<>();
    private HashMap<String, HomeServiceFragment> serviceFragments = new HashMap<>();
    private HashMap<String, HomeServiceClassifyFragmentK> serviceClassifyFragments = new HashMap<>();
    private HashMap<String, HomeWebViewFragment> webViewFragments = new HashMap<>();
    private HashMap<String, YouZanTabBasicFragment> youzanFragments = new HashMap<>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments = new HashMap<>();
    private HashMap<String, NewsColumnListFragment> newsListFragments = new HashMap<>();
    private HashMap<String, HomePoliticalFragment> politicalFragments = new HashMap<>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments = new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnListFragment> topicFragments = new HashMap<>();
    private HashMap<String, HomeUserCenterFragmentK> userCenterFragments = new HashMap<>();
    private HashMap<String, SubListFragmentK> subFragments = new HashMap<>();
    private HashMap<String, NewsColumnListFragment> localFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();
    private HashMap<String, NewsAFragment> newsAFragments = new HashMap<>();
    /**
     * Header style from resources; "1" selects the header toolbar layout and its icon tints.
     */
    String headerStyle ;

    /**
     * ButterKnife binds this error layout by raw ID. onClick lists the same number first, so
     * tapping the error view calls loadAllColumns again.
     */
    @Bind(2131756373)
    LinearLayout    layoutError;
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    /**
     * The column-customizing panel. Its visibility is the open or closed state that onKeyDown,
     * onClick and the drag grid callback test before toggling it.
     */
    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @Bind(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Not bound: it lives in the Toolbar that initHeaderUI inflates after binding, and that method
     * looks it up again on each call.
     */
    public ImageView imgNewsSubcribe;
    @Bind(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    /**
     * These toolbar views are plain fields for the same reason. Each initHeaderUI call replaces
     * them with views from the new Toolbar, and the header-only ones keep their old values when
     * the plain layout is inflated.
     */
    FrameLayout rightColumnManagerLayout;
    LinearLayout logoLeftLayout;
    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    FrameLayout logoCenterLayout;
    FrameLayout nicetabContainer;
    View customizeHeadView;
    TextView titleText;
    TypefaceTextView leftSearchTextView;
    ImageView homeSearchIcon;
    ImageView niceSearchIcon;
    ImageView niceTabIcon;
    ImageView leftSearchServiceIcon;
    ImageView leftMenuIcon;
    ImageView leftMenuGoneIcon;
    ImageView youzanBackIcon;
    ImageView scoreMallIcon;
    ImageView scoreRankIcon;
    @Bind(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    /**
     * Drag grid whose item taps reach OnDragGridViewItemClick through the listener set in
     * initView.
     */
    @Bind(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    RelativeLayout leftNavigationLayout;
    LinearLayout leftSearchLayout;

    /**
     * Copies the user-center tab settings out of config, builds the toolbar and sets up the
     * drawer. initHeaderUI must run before the drawer setup and before titleText is used, because
     * both take views from the Toolbar it inflates.
     */
    @Override
    protected void initView() {
        headerStyle = getResources().getString(R.string.isShowToolsBarHeader);
        // The getters may return null, which is why later code tests ucTabShow for null and
        // loadBottomTabItem tests ucTabIcon for empty.
        if (config != null) {
            ucTabShow = config.getUcTabisShow();
            ucTabPosition = config.getUcTabPosition();
            ucTabString = config.getUcTabString();
            ucTabIcon = config.getUcTabIcon();
        }

        initHeaderUI(headerStyle);

        customGridviewAbove.setDragGridViewItemClickListener(this);

        titleText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();

        // setUp receives the freshly inflated mToolbar and ucTabShow; the drawer fragment is then
        // used by onKeyDown, the menu click and the login events.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), ucTabShow);
    }
    /**
     * Inflates a new Toolbar into layout_toolbar_container and looks up every toolbar view again,
     * then sets listeners, tints and visibilities from resources and ucTabShow. Because the
     * container is emptied first, each call drops the old Toolbar; refreshBottomTabs calls this on
     * every tab tap, so visibilities set on the old views are lost and must be set again by
     * performColumnClick afterwards.
     */
    public void initHeaderUI(String headerStyle){
        // Style "1" uses the header layout: center logo shown, column manager hidden, and the
        // nice-tab and customize-head views available. Any other value uses the plain layout with
        // the column manager visible.
        if ("1".equalsIgnoreCase(headerStyle)) {
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);
            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.GONE);
            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            // niceSearchIcon is a different view in each branch: here the header search icon, in
            // the plain branch the left navigation search icon.
            niceSearchIcon = (ImageView)mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            homeSearchIcon = (ImageView)mToolbar.findViewById(R.id.img_news_home_search);
            niceSearchIcon.setOnClickListener(this);
            homeSearchIcon.setOnClickListener(this);

            // Assigned only in this branch, which is why later code tests niceTabIcon for null.
            niceTabIcon = (ImageView)mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            niceTabIcon.setOnClickListener(this);

            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            logoLeftLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);
            logoLeftLayout.setBackgroundColor(getResources().getColor(R.color.theme_color));
            // Search type "2" swaps the center logo for a left search bar; its layout, service
            // icon and text all open the search page through onClick.
            if ("2".equalsIgnoreCase(mContext.getResources().getString(R.string.home_nomal_toolbar_search))){
                logoLeftLayout.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                leftSearchLayout = (LinearLayout)mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                leftSearchServiceIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                leftSearchServiceIcon.setOnClickListener(this);

                leftSearchTextView = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                leftSearchTextView.setOnClickListener(this);
            }
        }else {
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);
            niceSearchIcon = (ImageView)mToolbar.findViewById(R.id.rl_left_navagation_search);
            niceSearchIcon.setOnClickListener(this);
            homeSearchIcon = (ImageView)mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);
        }

        // These IDs are looked up in whichever layout was just inflated, so both layouts must
        // contain them.
        nicetabContainer = (FrameLayout) mToolbar.findViewById(R.id.fl_news_nice_tab_contaner);
        titleText = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        leftMenuIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        youzanBackIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        leftMenuGoneIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);

        leftMenuIcon.setOnClickListener(this);
        youzanBackIcon.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        imgNewsSubcribe.setOnClickListener(this);
        // Search type "1" hides the column-customizing icon and other values show it, until the
        // search-flag block below may hide it again.
        imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
        // In header style the menu, column and nice-tab icons are tinted theme_color on both sides
        // of the ternary, while back and search icons take white when isShowLogoThemeColor is true
        // and theme_color otherwise. The plain layout tints menu, back and column icons with
        // toolbar_icon_bg and the search icon as in header style.
        if ("1".equalsIgnoreCase(headerStyle)){
            leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.theme_color:R.color.theme_color))));
            youzanBackIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.white:R.color.theme_color))));
            homeSearchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.white:R.color.theme_color))));
            imgNewsSubcribe.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.theme_color:R.color.theme_color))));
            niceTabIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.theme_color:R.color.theme_color))));
        }else {
            leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            youzanBackIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            imgNewsSubcribe.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            homeSearchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.white:R.color.theme_color))));
        }
        // Search flag "1": search shows only while the first tab is selected and the column icon
        // is hidden. Flag "2": the column icon is hidden and search is left as set above. Any
        // other value hides search and nice-tab icons. Example: flag "1" with currentIndex -1, as
        // during initView, gives GONE for search.
        String isSearchFlag = getResources().getString(R.string.isShowSearchIcon);
        if ("1".equalsIgnoreCase(isSearchFlag)){
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);
        }else if ("2".equals(isSearchFlag)){
            imgNewsSubcribe.setVisibility(View.GONE);
        }else{
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(View.GONE);
            }
            if (niceTabIcon != null) {
                niceTabIcon.setVisibility(View.GONE);
            }
        }
        // The score-mall help and rank icons get listeners here; setToolBarShowContent hides them
        // and showColumnFragment shows them only for the 积分商城 column style.
        scoreMallIcon = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        scoreMallIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        scoreMallIcon.setOnClickListener(this);

        scoreRankIcon = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        scoreRankIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        scoreRankIcon.setOnClickListener(this);

        // The left navigation group is hidden when ucTabShow is "1"; setCustomColumnLayoutHideShow
        // applies the same rule when the panel closes.
        leftNavigationLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_navagation_rly);
        if (ucTabShow != null && ucTabShow.equals("1")) {
            leftNavigationLayout.setVisibility(View.GONE);
        } else {
            leftNavigationLayout.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
    }
    /**
     * Starts the data side: mall presenter, login state, then the asynchronous column load.
     * checkLoginState must run before the score report below, which needs account and isLogins.
     * The push and ad pages are started right away, before the column load has answered.
     */
    @Override
    protected void initData() {
        mallPresenter = new MallPresenter(this);
        mallPresenter.init();
        checkLoginState();
        loadAllColumns();

        // The push intent is built from the saved payload; the flag is cleared only when an intent
        // came back, so an empty payload leaves it set.
        if (isFromGeTui){
            LogUtil.d(TAG, TAG + "-isFromGeTui-" + isFromGeTui);
            Intent intent = buildPushIntent();
            if (intent != null) {
                isFromGeTui =false;
                startActivity(intent);
            }
        }

        // buildAdIntent reads hasAdArticalContent, so the flag is cleared only after the intent
        // has been built.
        if (hasAdArticalContent){
            LogUtil.d(TAG, TAG + "-isHasAdArticalContent-" + hasAdArticalContent);
            Intent intent = buildAdIntent();
            if (intent != null) {
                hasAdArticalContent = false;
                startActivity(intent);
            }
        }
        // Runs only when checkLoginState found a valid stored account; the behavior code "2" and
        // the uid as text go to ScoreManager.
        if (ReaderApplication.getInstace().isLogins && account != null){
            LogUtil.d(TAG, TAG + "-JifenBehaviorService-login");
            ScoreManager.getInstance().commitScoreBehavior("2", ""+account.getUid());
        }
        startService(new Intent(this, DownTemplateService.class));

        //全局检测app版本更新
        try {
            // Any exception from the update check is logged and dropped, so it cannot stop the
            // rest of initData.
            checkUpdate(false);
        }catch (Exception e){
            LogUtil.d(TAG, TAG + "-checkUpdate-" + e.getMessage());
        }

        // Push status is only read and logged.
        boolean isPushTurnedOn = PushManager.getInstance().isPushTurnedOn(mContext);
        LogUtil.d(TAG, TAG+"-Push is Turned On ->" + isPushTurnedOn);

       //开启人民日报推荐的初始化
        com.stonesun.newssdk.a_2.a(this);
        MAgent.setDebugMode(false);
        com.stonesun.newssdk.a_2.a(false);
        // The detail activity and tag passed to the news SDK use this class name with a
        // _home_detail suffix, and showColumnFragment passes the same class name when it asks the
        // SDK for a fragment.
        com.stonesun.newssdk.a_2.a(new NewsAgentDetailActivity(),getClass().getName()+ "_home_detail");
        com.stonesun.newssdk.a_2.b(getClass().getName(),
                getResources().getString(R.string.mana_dspot_tag), getClass().getName() + "_home_detail");
        com.stonesun.newssdk.a_2.a(getClass().getName());

        //获取微信活动消息
        loadWxActivity();
    }


    /**
     * Empty; this drawer callback does nothing on this screen.
     */
    public void onNavigationDrawerItemSelected(int position) {

    }

    /**
     * Returns the cached strip for the column or creates one. Creating also empties
     * nicetabContainer and puts the new strip in it, so a first call changes what the toolbar
     * shows.
     */
    public NiceTabLayout getNiceTabLayout(String columnId,int attID){
        if (nicetabLayouts.get(columnId) != null) {
            return nicetabLayouts.get(columnId);
        } else {
            return initNewsNiceTabLayout(columnId,attID);
        }
    }

    /**
     * Same cache-or-create rule for the sliding tab strip, which shares nicetabContainer with the
     * nice strip.
     */
    public TabSlideLayout getTabSlideLayout(String columnId,int attID){
        if (tabSlideLayouts.get(columnId) != null) {
            return tabSlideLayouts.get(columnId);
        } else {
            return initNewsTabSlideLayout(columnId,attID);
        }
    }
    /**
     * 是否显示新闻订阅
     *
     */
    public void setIsShowSubScribe(boolean isShow) {
        // Chooses icon visibility from three resource flags and currentIndex; only the first
        // matching branch applies. Example: header style "1" and search flag "1" on tab 0 show
        // search and make the nice-tab icon follow isShow; the same flags on tab 2 fall through to
        // the later branches.
        LogUtil.d(TAG, TAG + "-setIsShowSubScribe-0-" + isShow);
        String isStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);
        String isSearchFlag = getResources().getString(R.string.isShowSearchIcon);
        String isSearchTypeFlag = getResources().getString(R.string.home_nomal_toolbar_search);
        if ("1".equalsIgnoreCase(isSearchFlag) && "1".equalsIgnoreCase(isStyleFlag) && currentIndex == 0){
            if (niceTabIcon != null) {
                niceTabIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
                imgNewsSubcribe.setVisibility(View.GONE);
            }
            homeSearchIcon.setVisibility(View.VISIBLE);
        }
        else if ("1".equalsIgnoreCase(isStyleFlag) && isSearchTypeFlag.equals("1")){
            // Header style with search type "1": search is hidden and the column icon follows
            // isShow.
            homeSearchIcon.setVisibility(View.GONE);
            imgNewsSubcribe.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }else if("1".equalsIgnoreCase(isStyleFlag) && isSearchTypeFlag.equals("2")){
            // Search type "2" ignores isShow and only makes sure the left search bar replaces the
            // center logo.
            logoCenterLayout.setVisibility(View.GONE);
            logoLeftLayout.setVisibility(View.VISIBLE);
        }else if ("2".equals(isSearchFlag)){
            // Search flag "2" keeps the column icon hidden whatever isShow is.
            imgNewsSubcribe.setVisibility(View.GONE);
        }else{
            // Fallback: the column icon follows isShow and the nice-tab icon stays hidden.
            imgNewsSubcribe.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (niceTabIcon != null) {
                niceTabIcon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 是否显示tabsildelayout
     *
     */
    public void setIsShowNiceTab(boolean isShowSlideTab,boolean isShowNiceTab,
                                 String title) {
        // The nice strip shows only when asked; the customize head shows when either strip is
        // shown, and the title text is hidden when the nice strip takes its place.
        nicetabContainer.setVisibility(isShowNiceTab ? View.VISIBLE : View.GONE);
        if (isShowNiceTab || isShowSlideTab) {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }
            titleText.setVisibility(isShowNiceTab ? View.GONE : View.VISIBLE);
        } else {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.GONE);
            }
        }

        // The title is written only if it is visible after the steps above and title is non-empty,
        // so an empty title keeps the old text.
        if (titleText.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Inflates a fresh nice tab strip for a column, shows it alone in nicetabContainer and caches
     * it with its root view. attID 0 keeps the default colors; any other attID with
     * isChangeSubColumnColor 1 uses colorMode 1 and the subColumnBgColor background.
     */
    public NiceTabLayout initNewsNiceTabLayout(String columnID,int attID) {
        nicetabContainer.removeAllViews();
        NiceTabLayout nicetablayout;
        View view;
        headerStyle = getResources().getString(R.string.isShowToolsBarHeader);
        // The resource is parsed as an int, so a non-numeric value throws NumberFormatException
        // here.
        int isBackgroundColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        if ("1".equalsIgnoreCase(headerStyle)) {
            // colorMode is a static of NiceTabLayout, so the value set here is shared by every
            // strip. Example: flag 1 and attID 12 set it to 1, and a later call for attID 0 sets
            // the shared value back to 0.
            if (isBackgroundColor == 1 && attID != 0){
                NiceTabLayout.colorMode = 1;
            }else{
                NiceTabLayout.colorMode = 0;
            }
            // With a null parent the inflated view is not attached anywhere; addView below
            // attaches it to nicetabContainer.
            view = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout_head, null, false);
            nicetablayout = (NiceTabLayout) view.findViewById(R.id.mainview_column);
            if (isBackgroundColor == 1 && attID != 0){
                nicetablayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        } else {
            if (isBackgroundColor == 1 && attID != 0){
                NiceTabLayout.colorMode = 1;
            }else{
                NiceTabLayout.colorMode = 0;
            }
            view = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout, null, false);
            nicetablayout = (NiceTabLayout) view.findViewById(R.id.mainview_column);
            if (isBackgroundColor == 1 && attID != 0){
                nicetablayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        }
        nicetabContainer.addView(view);
        // Both maps use the same column ID key, which setNewsNiceTabLayout relies on to find the
        // view to re-attach.
        nicetabLayouts.put(columnID, nicetablayout);
        nicetabViews.put(columnID, view);
        return nicetablayout;
    }

    /**
     * Same steps as initNewsNiceTabLayout for the sliding strip. Both branches inflate the same
     * layout; the header branch also picks text colors, the *_bg2 pair for attID 0 and the plain
     * pair otherwise.
     */
    public TabSlideLayout initNewsTabSlideLayout(String columnID,int attID) {
        nicetabContainer.removeAllViews();
        TabSlideLayout tabSlideLayout;
        View view;
        headerStyle = getResources().getString(R.string.isShowToolsBarHeader);
        int isBackgroundColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        if ("1".equalsIgnoreCase(headerStyle)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = (TabSlideLayout) view.findViewById(R.id.main_tab_layout);

            if (attID == 0){
                tabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg2));
                tabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg2));
            }else {
                tabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg));
                tabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg));
            }
            if (isBackgroundColor == 1 && attID != 0){
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = (TabSlideLayout) view.findViewById(R.id.main_tab_layout);
            if (isBackgroundColor == 1 && attID != 0){
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        }
        nicetabContainer.addView(view);
        tabSlideLayouts.put(columnID, tabSlideLayout);
        tabSlideViews.put(columnID, view);
        return tabSlideLayout;
    }

    /**
     * Puts a cached strip back into nicetabContainer. The view is removed from its current parent
     * first, because Android refuses to add a view that already has a parent. Nothing happens for
     * a column with no cached strip.
     */
    public void setNewsNiceTabLayout(String columnID) {
        if (nicetabLayouts.get(columnID) != null) {
            nicetabContainer.removeAllViews();
            View mView = nicetabViews.get(columnID);
            if (mView != null) {
                FrameLayout parent = (FrameLayout) mView.getParent();
                if (parent != null) {
                    parent.removeView(mView);
                }
                nicetabContainer.addView(mView);
            }
        }
    }
    /**
     * Sliding-strip counterpart, called by setToolBarShowContent whenever a news column is opened.
     */
    public void setNewsTabSlideLayout(String columnID) {
        if (tabSlideLayouts.get(columnID) != null) {
            nicetabContainer.removeAllViews();
            View mView = tabSlideViews.get(columnID);
            if (mView != null) {
                FrameLayout parent = (FrameLayout) mView.getParent();
                if (parent != null) {
                    parent.removeView(mView);
                }
                nicetabContainer.addView(mView);
            }
        }
    }

    /**
     * 有赞或要跳转的页面回退上一页
     */
    public void setYouZanWebViewBack(boolean isBack) {
        // Swaps the menu icon for the back icon; showColumnFragment resets it to the menu for
        // every 外链 column it opens.
        if (isBack) {
            leftMenuIcon.setVisibility(View.GONE);
            youzanBackIcon.setVisibility(View.VISIBLE);
        } else {
            leftMenuIcon.setVisibility(View.VISIBLE);
            youzanBackIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 双击退出时间
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backState = false;
        // Only the first back event of a press is handled here; held-key repeats and other keys go
        // to super.onKeyDown. Order matters: an open drawer closes first, then an open customizing
        // panel, and only then does the press reach onBackPressed.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            LogUtil.d(TAG, TAG + "-onKeyDown-" + forceUpdate);
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
            } else if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                // Closing the panel also restores the customize head and refreshes the news pager,
                // as the menu icon does in onClick.
                setCustomColumnLayoutHideShow(false);
                if (getCurrentNewsViewPagerFragment() != null) {
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();
                }
            } else{
                // Hardware back clears the toolbar-back flag so onBackPressed may show the exit
                // prompt.
                backFromYouzan = false;
                onBackPressed();
                backState = true;
            }
        } else {
            backState = super.onKeyDown(keyCode, event);
        }
        return backState;
    }

    /**
     * When no web-view fragment is shown, the first block leaves the back press to the youzan
     * block if there are youzan fragments. In both loops nullSize counts the columns visited, so
     * it equals columns.size() only at the last column. Example: columns [A, B, C] with no visible
     * web fragment: the exit prompt fires at C, when nullSize is 3. If B's page steps back,
     * nullSize is 2 and the method returns without prompting.
     */
    @Override
    public void onBackPressed() {
        // Looks for a visible web-view column among AppConfig's columns in list order. A visible
        // page that steps back consumes the press; one that cannot step back leads to the exit
        // prompt.
        if (webViewFragments != null && webViewFragments.size() > 0) {
            ArrayList<NewColumn> columns =
                    AppConfig.getInstance().columns;
            int nullSize = 0;
            for (NewColumn column : columns) {
                HomeWebViewFragment fragment =
                        webViewFragments.get(column.columnID + "");
                nullSize = nullSize + 1;
                if (fragment != null && fragment.isAdded()&&fragment.isVisible()) {

                    // pageGoBack returning false leads to the exit prompt, unless backFromYouzan
                    // is set, in which case the press just ends.
                    if (fragment.getWebView() != null
                            && !fragment.getWebView()
                            .pageGoBack()) {
                        LogUtil.d(TAG, TAG + "-webView-youzan-onBackPressed-0-");

                        if (!backFromYouzan) {
                            callBackOnKeyDown();
                            LogUtil.d(TAG,
                                    TAG + "-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    } else if (fragment.getWebView() == null && nullSize == columns.size()) {
                        // A visible fragment whose web view is still null prompts only when it is
                        // the last column in the list.
                        LogUtil.d(TAG, TAG + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }else if (fragment.getWebView() != null) {
                        // The page stepped back, so the press is used up.
                        LogUtil.d(TAG, TAG + "-webView-youzan-onBackPressed-6-");
                        return;
                    }
                    else{
                        LogUtil.d(TAG, TAG + "-webView-youzan-onBackPressed-7-");
                    }
                }else if(nullSize == columns.size() && youzanFragments.size() == 0){
                    // With no youzan fragments, reaching the last column with no visible web
                    // fragment prompts; the loop goes on, but the last column ends it.
                    LogUtil.d(TAG,TAG + "-webView-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            // Getting here with youzan fragments means no web fragment handled the press, so the
            // youzan pass below gets its turn.
            if (youzanFragments.size() == 0) {
                return;
            }
        }

        // Same walk over youzan fragments with youzanBrowser in place of the web view; its
        // last-column fallback prompts without checking the other map.
        if (youzanFragments != null && youzanFragments.size() > 0) {
            ArrayList<NewColumn> columns =
                    AppConfig.getInstance().columns;
            int nullSize = 0;
            for (NewColumn column : columns) {
                YouZanTabBasicFragment fragment =
                        youzanFragments.get(column.columnID + "");
                nullSize = nullSize + 1;
                if (fragment != null && fragment.isAdded()&&fragment.isVisible()) {

                    if (fragment.youzanBrowser != null
                            && !fragment.youzanBrowser
                            .pageGoBack()) {
                        LogUtil.d(TAG, TAG + "-youzan-onBackPressed-0-");

                        if (!backFromYouzan) {
                            callBackOnKeyDown();
                            LogUtil.d(TAG,
                                    TAG + "-youzan-onBackPressed-1-");
                        }
                        return;
                    } else if (fragment.youzanBrowser == null && nullSize == columns.size()) {
                        LogUtil.d(TAG, TAG + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }else if (fragment.youzanBrowser != null) {
                        LogUtil.d(TAG, TAG + "-youzan-onBackPressed-6-");
                        return;
                    }
                    else{
                        LogUtil.d(TAG, TAG + "-youzan-onBackPressed-7-");
                    }
                }else if(nullSize == columns.size()){
                    LogUtil.d(TAG,TAG + "-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            // Always returns, so the final fallback runs only when both maps are empty.
            return;
        }

        LogUtil.d(TAG, TAG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
    }
    /**
     * 两秒双击退出
     */
    public void callBackOnKeyDown() {
        // First press shows a toast and arms exitPending; a second press while armed exits.
        // Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the
        // toast twice.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this,
                    getString(R.string.home_exit_app), Toast.LENGTH_SHORT)
                    .show();
            // A fresh Timer per first press; its task runs on the Timer's background thread,
            // clears the flag after 2000 ms and cancels the Timer so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    exitPending = false;
                }
            }, 2000);
        } else {
            // Exit order: report, finish, session callback, application exit, then System.exit(0)
            // ends the process, so nothing after this call runs.
            DataAnalysisService.getInstance().reportAppExit();
            finish();
            Session.onKillProcess();
            getBaseApplication().exitApp();
            System.exit(0);
        }
    }

    /**
     * ButterKnife sends clicks on the three listed raw IDs here; toolbar views are inflated after
     * binding, so initHeaderUI registers this method on them with setOnClickListener instead.
     */
    @OnClick({2131756373, 2131755334, 2131755354})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The error layout: retry the column load.
            case 2131756373:
                loadAllColumns();
                break;
            case R.id.rl_left_navagation_menu:
                // While the customizing panel is open the menu icon shows a back arrow, set in
                // setCustomColumnLayoutHideShow, so a tap closes the panel; otherwise it opens the
                // drawer if it is closed and logs the analytics click.
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().refreshAfterDismiss();
                    }
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }
                break;
            // Toggles the customizing panel for the current news column. The pager first sets up
            // its column manager and refreshes, then the panel flips: if open, it closes and the
            // customize head returns; if closed, it opens and the head hides. Nothing happens when
            // the current column is not a news pager.
            case R.id.img_news_subcribe:
                if (getCurrentNewsViewPagerFragment() != null) {
                    leftNavigationLayout.setVisibility(View.VISIBLE);
                    getCurrentNewsViewPagerFragment().setupColumnManager();
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            // The toolbar back icon sets backFromYouzan so that onBackPressed, when the page
            // cannot go back, ends quietly instead of prompting to exit.
            case R.id.rl_left_youzan_back_menu:
                backFromYouzan = true;
                onBackPressed();
                break;
            // Opens the score rule page; the URL is the server base plus the rule path, with
            // post_sid as the sc parameter.
            case R.id.img_scoremall:
                Intent rintent = new Intent();
                Bundle rbundle = new Bundle();
                rbundle.putString("url", ServerConfig.getInstance().getBaseUrl() +
                        "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                rbundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                rintent.putExtras(rbundle);
                rintent.setClass(mContext, HomeServiceWebViewActivity.class);
                startActivity(rintent);
                break;

            // Every search entry point in both toolbar layouts opens the same search page with
            // columnId "0".
            case R.id.logo_left_search_lay:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_tv:
            case R.id.img_news_subcribe_nice_search:
            case R.id.img_news_home_search:
            case R.id.rl_left_navagation_search:
                Intent sintent = new Intent();
                sintent.putExtra("columnId", "0");
                sintent.setClass(mContext, SearchNewsActivity.class);
                startActivity(sintent);
                break;

            // Same toggle as the column icon, for the header-style nice-tab icon, but without
            // forcing the left navigation group visible.
            case R.id.img_news_subcribe_nice_tab:
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().setupColumnManager();
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            case R.id.img_score_rank:
                // Returns early when ClickUtil reports a fast repeat. Logged-in users then get
                // their score page with uid and post_sid in the query; others go to login with
                // isdetail set and a toast.
                if (ClickUtil.isFastClick()) return;
                Intent scoreRankIntent = new Intent();
                if (readApp.isLogins && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                    scoreRankIntent.putExtras(bundle);
                    scoreRankIntent.setClass(HomeActivity.this, HomeInviteCodeWebViewActivity.class);
                    startActivity(scoreRankIntent);
                } else {
                    scoreRankIntent.setClass(HomeActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    scoreRankIntent.putExtras(bundle);
                    startActivity(scoreRankIntent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
                break;
            // Sends the entity kept by showWxMessage; it is null if no message has been shown yet.
            case R.id.img_wx_home_msg:
                Intent intent = new Intent(HomeActivity.this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wx_activity_key", wxEntity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens a column and then sets icons that depend on the tab position. simpleKey is the
     * bottom-tab index, and index 0 is the only one that keeps the nice-tab, left search and
     * message icons. A column whose style is empty or the text null only shows a loading-error
     * toast, but the icon updates still run.
     */
    private void performColumnClick(NewColumn column, int simpleKey) {
        LogUtil.d(TAG, TAG + "-performClickForScrollModel-" + new Gson().toJson(column));
        if (!"".equalsIgnoreCase(column.columnStyle) && !"null".equalsIgnoreCase(column.columnStyle)) {
            showColumnFragment(column, simpleKey);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
        }

        String isStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);
        String isSearchFlag = getResources().getString(R.string.isShowSearchIcon);

        String isSearchTypeFlag = getResources().getString(R.string.home_nomal_toolbar_search);

        // In header style with search flag "1" or "2", the nice-tab icon shows on the first tab
        // only and the column icon is hidden.
        if (("1".equalsIgnoreCase(isSearchFlag)||"2".equalsIgnoreCase(isSearchFlag)) && "1".equalsIgnoreCase(isStyleFlag)) {
            if (niceTabIcon != null) {
                niceTabIcon.setVisibility(simpleKey == 0 ? View.VISIBLE : View.GONE);
                imgNewsSubcribe.setVisibility(View.GONE);
            }
        }
        if (ucTabShow != null && ucTabShow.equals("1") && tabSearchLeft) {
            niceSearchIcon.setVisibility(simpleKey == 0 ? View.VISIBLE : View.GONE);
        }

        // Example: hasWxMessage true and simpleKey 0 show the icon; switching to simpleKey 1 hides
        // it, and going back to 0 shows it again without reloading.
        imgWxHomeMsg.setVisibility(simpleKey == 0 && hasWxMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the fragment for one column: toolbar first, then one transaction that hides every
     * known fragment and shows this column's cached one or adds a new one tagged with the column
     * ID. The style text chooses the map and fragment class; a style matching no branch leaves the
     * container with everything hidden. The transaction is run at once so the refresh, analytics
     * and action bar steps that follow see the new state.
     */
    private void showColumnFragment(NewColumn column, int simpleKey) {
        currentColumnId = column.columnID;
        String fragmentTag = currentColumnId + "";
        String theParentColumnName = column.columnName;
        String columnStyle = column.columnStyle;
        String columId = column.columnID + "";

        setToolBarShowContent(column);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);

        // Only the 新闻icon style passes "1" as isShowIcon.
        String isShowIcon = "新闻icon".equalsIgnoreCase(columnStyle) ? "1" : "0";

        if ("新闻".equalsIgnoreCase(columnStyle)
                || "新闻icon".equalsIgnoreCase(columnStyle)) {
            if (newsPagerFragments.get(columId) != null) {
                fragmentTransaction.show(newsPagerFragments.get(columId));
            } else {
                NewsViewPagerFragment newsViewPagerFragment = new NewsViewPagerFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("thisAttID", currentColumnId);
                arguments.putString("theParentColumnName", theParentColumnName);
                arguments.putString("isShowIcon", isShowIcon);
                arguments.putInt("currentIndex", simpleKey);
                newsViewPagerFragment.setArguments(arguments);
                fragmentTransaction.add(R.id.container, newsViewPagerFragment, fragmentTag);
                newsPagerFragments.put(columId, newsViewPagerFragment);
            }
            // This check reads state before the commit below, so isHidden is true for a fragment
            // an earlier switch hid and false for one that is on screen now or was just created;
            // re-tapping the shown tab therefore reaches reportVisibleFragment.
            if (!newsPagerFragments.get(columId).isHidden()) {
                LogUtil.d(TAG, TAG + "-ListViewToTopMessageEvent-" + columId);
                reportVisibleFragment();
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            if (epaperFragments.get(columId) != null) {
                fragmentTransaction.show(epaperFragments.get(columId));
            } else {
                EpaperFragment epaperPagerFragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                // The epaper fragment gets ucTabShow as leftOrTab instead of the column ID.
                bundle.putString("leftOrTab", ucTabShow);
                epaperPagerFragment.setArguments(bundle);
                epaperFragments.put(columId, epaperPagerFragment);
                fragmentTransaction.add(R.id.container, epaperPagerFragment, fragmentTag);
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            if (serviceFragments.get(columId) != null) {
                fragmentTransaction.show(serviceFragments.get(columId));
            } else {
                HomeServiceFragment homeServiceFragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                homeServiceFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, homeServiceFragment, fragmentTag);
                serviceFragments.put(columId, homeServiceFragment);
            }
        } else if ("服务分类".equalsIgnoreCase(columnStyle)) {
            if (serviceClassifyFragments.get(columId) != null) {
                fragmentTransaction.show(serviceClassifyFragments.get(columId));
            } else {
                HomeServiceClassifyFragmentK mFragment = new HomeServiceClassifyFragmentK();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                mFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, mFragment, fragmentTag);
                serviceClassifyFragments.put(columId, mFragment);
            }
        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            // keyword holds JSON: isYouZan 1 picks the youzan fragment, while any other value, a
            // missing key or unparsable text falls to the plain web fragment. Example:
            // {"isYouZan":1} picks youzan; an empty keyword throws JSONException inside the try
            // and picks the web fragment.
            String isYouZan = column.keyword;
            boolean isYouZanBoolen = false;
            try {
                JSONObject jsonObject = new JSONObject(isYouZan);
                int isYouZanInt = jsonObject.getInt("isYouZan");
                if (isYouZanInt == 1) {
                    isYouZanBoolen = true;
                } else {
                    isYouZanBoolen = false;
                }
            } catch (Exception e) {

            }
            if (isYouZanBoolen) {//有赞
                if (youzanFragments.get(columId) != null) {
                    fragmentTransaction.show(youzanFragments.get(columId));
                } else {
                    YouZanTabBasicFragment youzanWebViewFragment = new YouZanTabBasicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    youzanWebViewFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.container, youzanWebViewFragment, fragmentTag);
                    youzanFragments.put(columId, youzanWebViewFragment);
                }

            } else {//外链
                if (webViewFragments.get(columId) != null) {
                    fragmentTransaction.show(webViewFragments.get(columId));
                } else {
                    HomeWebViewFragment webViewFragment = new HomeWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    webViewFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.container, webViewFragment, fragmentTag);
                    webViewFragments.put(columId, webViewFragment);
                }

            }
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            if (baoliaoFragments.get(columId) != null) {
                fragmentTransaction.show(baoliaoFragments.get(columId));
            } else {
                HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                baoliaoFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, baoliaoFragment, fragmentTag);
                baoliaoFragments.put(columId, baoliaoFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle)
                || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            // Three styles share the list fragment, which gets the column converted by
            // ColumnConverter instead of an ID.
            if (newsListFragments.get(columId) != null) {
                fragmentTransaction.show(newsListFragments.get(columId));
            } else {
                NewsColumnListFragment newsListFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                newsListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, newsListFragment, fragmentTag);
                newsListFragments.put(columId, newsListFragment);
            }
            if (!newsListFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalFragments.get(columId) != null) {
                fragmentTransaction.show(politicalFragments.get(columId));
            } else {
                HomePoliticalFragment politicalFragment = new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("column", ColumnConverter.convert(column));
                politicalFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, politicalFragment, fragmentTag);
                politicalFragments.put(columId, politicalFragment);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            if (scoreMallFragments.get(columId) != null) {
                fragmentTransaction.show(scoreMallFragments.get(columId));
                //判断是否需要刷新
                if (shouldRefreshScoreMall()) {
                    // The refresh event goes out only when the cached refresh flag was "1", and
                    // shouldRefreshScoreMall removes that flag, so each flag causes one refresh. A
                    // newly added score mall fragment gets no event.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.RefreshEvent(true));
                }
            } else {
                HomeScoreMallFragment scoreMallFragment = new HomeScoreMallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                scoreMallFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, scoreMallFragment, fragmentTag);
                scoreMallFragments.put(columId, scoreMallFragment);
            }

            // setToolBarShowContent hid both score icons earlier in this call; this style shows
            // them again. leftMenuGoneIcon is GONE with the user-center tab and INVISIBLE
            // otherwise, where it still takes its space.
            scoreMallIcon.setVisibility(View.VISIBLE);
            scoreRankIcon.setVisibility(View.VISIBLE);
            if (ucTabShow != null && ucTabShow.equals("1")) {
                leftMenuGoneIcon.setVisibility(View.GONE);
            } else {
                leftMenuGoneIcon.setVisibility(View.INVISIBLE);
            }
            LogUtil.i("img_score_rank", "VISIBLE");
        } else if ("问答+".equalsIgnoreCase(columnStyle)) {
            if (askBarFragments.get(columId) != null) {
                fragmentTransaction.show(askBarFragments.get(columId));
            } else {
                AskBarPlusColumnListFragment childListFragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                childListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, childListFragment, fragmentTag);
                askBarFragments.put(columId, childListFragment);
            }
            if (!askBarFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {
            if (topicFragments.get(columId) != null) {
                fragmentTransaction.show(topicFragments.get(columId));
            } else {
                TopicPlusColumnListFragment topicPlusColumnListFragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                topicPlusColumnListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, topicPlusColumnListFragment, fragmentTag);
                topicFragments.put(columId, topicPlusColumnListFragment);
            }
            if (!topicFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }

        } else if ("话题详情".equals(columnStyle)) {
            if (topicDetailFragments.get(columId) != null) {
                fragmentTransaction.show(topicDetailFragments.get(columId));
            } else {
                TopicPlusColumnDetailFragment topicDetailFragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                topicDetailFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, topicDetailFragment, fragmentTag);
                topicDetailFragments.put(columId, topicDetailFragment);
            }
            if (!topicDetailFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }

        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {
            // A reshown user center first gets a sticky refresh event; a new one is also kept in
            // the public userCenterFragmentK field.
            if (userCenterFragments.get(columId) != null) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.UserCenterRefreshEvent(true));
                fragmentTransaction.show(userCenterFragments.get(columId));
            } else {
                userCenterFragmentK = new HomeUserCenterFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                userCenterFragmentK.setArguments(bundle);
                fragmentTransaction.add(R.id.container, userCenterFragmentK, fragmentTag);
                userCenterFragments.put(columId, userCenterFragmentK);
            }

        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (subFragments.get(columId) != null) {
                fragmentTransaction.show(subFragments.get(columId));
            } else {
                SubListFragmentK subFragment = new
                        SubListFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(column));
                subFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, subFragment, fragmentTag);
                subFragments.put(columId, subFragment);
            }

            if (!subFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }

        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (localFragments.get(columId) != null) {
                fragmentTransaction.show(localFragments.get(columId));
            } else {
                // The title is cleared only when this fragment is first created.
                titleText.setText("");
                NewsColumnListFragment localFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("searchbar", false);
                // Converts currentColumn, not column; both callers set currentColumn to the same
                // object before this runs, so they match.
                bundle.putSerializable("column", ColumnConverter.convert(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                localFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, localFragment, fragmentTag);
                localFragments.put(columId, localFragment);
            }
            if (!localFragments.get(columId).isHidden()) {
                reportVisibleFragment();
            }

        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
            if (newsAFragments.get(columId) != null) {
                fragmentTransaction.show(newsAFragments.get(columId));
            } else {
                // The fragment comes from the news SDK, keyed by this class name as in initData.
                NewsAFragment newsAFragment = com.stonesun.newssdk.a_2.a(getClass().getName());
                fragmentTransaction.add(R.id.container, newsAFragment, fragmentTag);
                newsAFragments.put(columId, newsAFragment);
            }

        }

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit would throw. executePendingTransactions then applies it now and
        // returns true when something was pending, so the isVisible checks below reflect the
        // switch.
        fragmentTransaction.commitAllowingStateLoss();
        boolean isCommit =
                fragmentManager.executePendingTransactions();
        LogUtil.i(TAG, TAG + "-isCommit:" + isCommit);
        if (isCommit) {
            resumeVisibleFragments();
        }

        // Analytics uses fullColumn when present, else columnName; both are read from
        // currentColumn, which must already be set.
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }

        // The action bar is hidden for the 读报 and 个人中心 styles and shown for all others;
        // refreshBottomTabs makes the same choice on tab clicks.
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if ("读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                supportActionBar.hide();
            } else {
                supportActionBar.show();
            }
        }
    }

    /**
     * Adds a hide for every cached fragment of every column in AppConfig's list to the caller's
     * transaction; nothing is committed here. Every per-style map is checked, so a new style map
     * needs a matching hide here or its fragment would stay shown under the next one.
     */
    public void hideFragments(FragmentTransaction fragmentTransaction) {
        for (int index = 0; index < AppConfig.getInstance().columns.size(); index++) {
            String tempKey = AppConfig.getInstance().columns.get(index).columnID + "";
            if (newsPagerFragments.get(tempKey) != null) {
                fragmentTransaction.hide(newsPagerFragments.get(tempKey));
            }
            if (epaperFragments.get(tempKey) != null) {
                fragmentTransaction.hide(epaperFragments.get(tempKey));
            }
            if (serviceFragments.get(tempKey) != null) {
                fragmentTransaction.hide(serviceFragments.get(tempKey));
            }
            if (webViewFragments.get(tempKey) != null) {
                fragmentTransaction.hide(webViewFragments.get(tempKey));
            }
            if (youzanFragments.get(tempKey) != null) {
                fragmentTransaction.hide(youzanFragments.get(tempKey));
            }
            if (baoliaoFragments.get(tempKey) != null) {
                fragmentTransaction.hide(baoliaoFragments.get(tempKey));
            }
            if (newsListFragments.get(tempKey) != null) {
                fragmentTransaction.hide(newsListFragments.get(tempKey));
            }
            if (politicalFragments.get(tempKey) != null) {
                fragmentTransaction.hide(politicalFragments.get(tempKey));
            }
            if (scoreMallFragments.get(tempKey) != null) {
                fragmentTransaction.hide(scoreMallFragments.get(tempKey));
            }
            if (askBarFragments.get(tempKey) != null) {
                fragmentTransaction.hide(askBarFragments.get(tempKey));
            }
            if (topicFragments.get(tempKey) != null) {
                fragmentTransaction.hide(topicFragments.get(tempKey));
            }
            if (userCenterFragments.get(tempKey) != null) {
                fragmentTransaction.hide(userCenterFragments.get(tempKey));
            }
            if(serviceClassifyFragments.get(tempKey) != null){
                fragmentTransaction.hide(serviceClassifyFragments.get(tempKey));
            }
            if(topicDetailFragments.get(tempKey) != null){
                fragmentTransaction.hide(topicDetailFragments.get(tempKey));
            }
            if(subFragments.get(tempKey) != null){
                fragmentTransaction.hide(subFragments.get(tempKey));
            }
            if(localFragments.get(tempKey) != null){
                fragmentTransaction.hide(localFragments.get(tempKey));
            }
            if(newsAFragments.get(tempKey) != null){
                fragmentTransaction.hide(newsAFragments.get(tempKey));
            }
        }
    }
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        // Returns null before the columns have loaded, or when the current column is not a news
        // pager.
        return currentColumn == null ? null : newsPagerFragments.get(currentColumn.columnID + "");
    }


    /**
     * 判断积分商城是否需要刷新
     *
     */
    private boolean shouldRefreshScoreMall() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        LogUtil.d(TAG, TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        // Read-and-clear: the flag is removed on every call, so it counts once. Example: a cached
        // "1" gives true and is removed; the next call finds nothing and gives false.
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    /**
     * Sets toolbar content for the column about to be shown. News styles show the tab strip,
     * re-attach the column's cached sliding strip and let the pager refresh its nice tab; other
     * styles show the column name as title. In every case both score icons and leftMenuGoneIcon
     * are reset, and showColumnFragment shows the score icons again for the score mall.
     */
    public void setToolBarShowContent(NewColumn column) {
        String isSearchFlag = getResources().getString(R.string.isShowSearchIcon);
        if ("新闻".equalsIgnoreCase(column.columnStyle)
                || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isSearchFlag) || "2".equalsIgnoreCase(isSearchFlag)){
                imgNewsSubcribe.setVisibility(View.GONE);
            }
            // This last assignment decides the column icon: search type "1" hides it and shows the
            // search icon, any other value does the reverse.
            imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1")?View.GONE:View.VISIBLE);
            homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1")?View.VISIBLE:View.GONE);
            nicetabContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            setNewsTabSlideLayout(column.columnID + "");
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateNiceTab();
            }
        } else {
            // GONE with the user-center tab or search flag "2", else INVISIBLE, which keeps its
            // space in the toolbar row.
            if ((ucTabShow != null && ucTabShow.equals("1")) || "2".equalsIgnoreCase(isSearchFlag)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
            }
            nicetabContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            // Uses currentColumn rather than the column argument; the callers set both to the same
            // column.
            titleText.setText(currentColumn.columnName);
        }
        // scoreMallIcon is GONE with the user-center tab and INVISIBLE otherwise; the rank icon
        // and leftMenuGoneIcon are always GONE here.
        if (ucTabShow != null && ucTabShow.equals("1")) {
            scoreMallIcon.setVisibility(View.GONE);
        } else {
            scoreMallIcon.setVisibility(View.INVISIBLE);
        }
        scoreRankIcon.setVisibility(View.GONE);
        leftMenuGoneIcon.setVisibility(View.GONE);
    }

    /**
     * A tap on a column in the drag grid closes the panel, moves the current news pager to that
     * position, then slides the customize head back in.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().refreshAfterDismiss();
            getCurrentNewsViewPagerFragment().setCurrentPosition(position);
            if (customizeHeadView != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * 是否显示头部新闻页面的自定义栏目插件 设置第一个导航描述
     *
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Offsets are fractions of the view's own height: showing slides it from one height below
        // into place, hiding slides it one height down. setAnimation attaches the animation
        // instead of calling startAnimation, and visibility changes only in onAnimationEnd.
        customizeHeadView.clearAnimation();
        TranslateAnimation topMoveYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        topMoveYAnimation.setDuration(300);
        TranslateAnimation topAwayYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        topAwayYAnimation.setDuration(300);
        topMoveYAnimation
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                });
        topAwayYAnimation
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        customizeHeadView.setVisibility(View.GONE);
                    }
                });
        if (isShow) {
            customizeHeadView.setAnimation(topMoveYAnimation);
        } else {
            customizeHeadView.setAnimation(topAwayYAnimation);
        }
    }

    /**
     * 是否隐藏新闻栏目滑动列表
     *
     */
    public void setTopToolBarHideShow(boolean isShow) {
        // Showing only asks the current news pager to update its nice tab. Hiding sets the title
        // to app_name, makes both views GONE and attaches slide animations: the tab container
        // moves one height down and the title slides from one height above into place.
        nicetabContainer.clearAnimation();
        titleText.clearAnimation();

        TranslateAnimation topMoveYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        topMoveYAnimation.setDuration(300);
        TranslateAnimation topAwayYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        topAwayYAnimation.setDuration(300);
        TranslateAnimation topMoveYTextAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        topMoveYTextAnimation.setDuration(300);
        TranslateAnimation topAwayYTextAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        topAwayYTextAnimation.setDuration(300);
        if (isShow) {
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateNiceTab();
            }
        } else {
            titleText.setText(mContext.getResources().getString(R.string.app_name));
            nicetabContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            nicetabContainer.startAnimation(topAwayYTextAnimation);
            titleText.startAnimation(topMoveYAnimation);
        }
    }

    /**
     * 是否显示新闻自定义栏目
     */

    public void setCustomColumnLayoutHideShow(boolean isShow) {
        // Opens or closes the customizing panel with a slide of one panel height, swaps the menu
        // icon between back arrow and menu, and sets the search, column and title views to match;
        // the panel's own visibility changes only inside the animations' onAnimationEnd.
        popViewSubScribe.clearAnimation();

        TranslateAnimation topMoveYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        topMoveYAnimation.setDuration(300);
        topMoveYAnimation
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popViewSubScribe.setVisibility(View.VISIBLE);
                        popViewSubScribe.clearAnimation();
                    }
                });

        TranslateAnimation topAwayYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        topAwayYAnimation.setDuration(300);
        topAwayYAnimation
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popViewSubScribe.setVisibility(View.GONE);
                        popViewSubScribe.clearAnimation();

                    }
                });

        // Opening: the menu icon becomes a back arrow, which onClick uses to close the panel, and
        // the column, search and title views are hidden.
        if (isShow) {
            popViewSubScribe.setAnimation(topMoveYAnimation);
            if ("1".equalsIgnoreCase(headerStyle)){
                leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.theme_color:R.color.theme_color))));
            }else {
                leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }
            imgNewsSubcribe.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {
            // Closing restores the left navigation group with the same ucTabShow rule as
            // initHeaderUI.
            if (ucTabShow != null && ucTabShow.equals("1")) {
                leftNavigationLayout.setVisibility(View.GONE);
            } else {
                leftNavigationLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(topAwayYAnimation);
            if ("1".equalsIgnoreCase(headerStyle)){
                leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor)?R.color.theme_color:R.color.theme_color))));
            }else{
                leftMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }
            String isStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);
            String isSearchFlag = getResources().getString(R.string.isShowSearchIcon);
            // Header style with search flag "1" shows search and hides the column icon; otherwise
            // search type "1" shows search and any other value shows the column icon.
            if ("1".equalsIgnoreCase(isSearchFlag) && "1".equals(isStyleFlag)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                homeSearchIcon.setVisibility(View.VISIBLE);
            }
            else{
                imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
                homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        // Toolbar strip and bottom bar move opposite to the panel. Example: with three columns,
        // opening the panel hides both; with one column the bottom bar is set GONE whether the
        // panel opens or closes.
        setTopToolBarHideShow(!isShow);
        if (AppConfig.getInstance().columns != null && AppConfig.getInstance().columns.size() > 1) {
            setBottomHideShow(!isShow);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is set at once here, and the animation is attached with setAnimation; offsets are
     * in the bar's own height, sliding in from below when shown and out downward when hidden.
     */
    public void setBottomHideShow(boolean isShow) {
        llHomeBottomNavigationBottom.clearAnimation();
        TranslateAnimation bottomMoveYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        bottomMoveYAnimation.setDuration(300);

        TranslateAnimation bottomAwayYAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        bottomAwayYAnimation
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        llHomeBottomNavigationBottom.clearAnimation();
                    }
                });
        bottomAwayYAnimation.setDuration(300);
        if
                (isShow) {
            llHomeBottomNavigationBottom.setAnimation(bottomMoveYAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        else {
            llHomeBottomNavigationBottom.setAnimation(bottomAwayYAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the saved push payload to a detail page. The JSON key ty selects the activity: 4 link
     * detail, 1 image view, 3 special, 6 live, 101 invite-code web page, 9 question detail, 103
     * topic detail, anything else news detail. Returns null when the payload is null or empty.
     */
    private Intent buildPushIntent(){
        Intent intent =null;
        Bundle bundle = new Bundle();
        // Every target gets isFromGeTui, which is still true here because initData clears it only
        // after this returns.
        bundle.putBoolean("isFromGeTui", isFromGeTui);

        if (getuiData != null && !getuiData.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(getuiData);
                // optInt gives 0 for a missing or non-numeric ty, which falls to the final
                // news-detail branch. Example: {"ty":1,"id":5} opens the image view with news_id 5
                // and column_id 0.
                int type = jsonObject.optInt("ty");
                if (type == 4) {
                    intent = new Intent(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    bundle.putInt("news_id", jsonObject.getInt("id"));
                    bundle.putString("news_title", jsonObject.getString("ti"));
                    bundle.putString("article_type", String.valueOf(4));
                }else if (type == 1) {
                    intent = new Intent(HomeActivity.this, ImageViewActivity.class);
                    bundle.putInt("news_id", jsonObject.getInt("id"));
                    bundle.putInt("column_id", 0);
                    bundle.putInt("countPraise", 0);
                }else if (type == 3) {
                    intent = new Intent(HomeActivity.this, NewsSpecialActivity.class);
                    bundle.putString("specialTitle", jsonObject.getString("ti"));
                    bundle.putString("linkID", jsonObject.getInt("id") + "");
                    bundle.putString("fileID", jsonObject.getInt("id") + "");
                }
                else if (type == 6) {
                    // isLivingShowVideo "0" picks the picture live page, any other value the video
                    // one.
                    String isLiving = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
                    if ("0".equalsIgnoreCase(isLiving))
                        intent = new Intent(HomeActivity.this, LivingPicListItemDetailActivity.class);
                    else
                        intent = new Intent(HomeActivity.this, LivingListItemDetailActivity.class);
                    SeeLiving sendLiving = new SeeLiving();
                    sendLiving.fileId = jsonObject.getString("id");
                    sendLiving.linkID = jsonObject.getString("id");
                    sendLiving.title = jsonObject.getString("ti");
                    bundle.putSerializable("seeLiving", sendLiving);
                }
                else if (type ==101){
                    intent = new Intent(HomeActivity.this, HomeInviteCodeWebViewActivity.class);
                    bundle.putString("news_title", jsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    // Question, invite and topic pages take their ID from aid with optInt, so a
                    // missing aid becomes 0; the other types read id with getInt.
                    bundle.putInt("news_id", jsonObject.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                }
                else if (type ==9){
                    intent = new Intent(HomeActivity.this, AskBarPlusDetailActivity.class);
                    bundle.putString("news_title", jsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", jsonObject.optInt("aid"));
                }
                else if (type ==103){
                    intent = new Intent(HomeActivity.this, TopicDetailActivity.class);
                    bundle.putString("news_title", jsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", jsonObject.optInt("aid"));
                }
                else {
                    intent = new Intent(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", jsonObject.getInt("id"));
                    bundle.putInt("column_id", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Extras are attached only to a built intent.
            if (intent != null) {
                intent.putExtras(bundle);
            }
        }
        return intent;
    }

    /**
     * 开屏广告页跳转
     */
    private Intent buildAdIntent(){
        // Expects advEntity to be set, which initArguments does whenever isHasAdArticalContent
        // is true. Only types 0 and 4 get a target class.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int type = advEntity.getType();
        // Type 0 sends article_type "8" with the ad ID, title and image to the link detail page.
        if (type == 0) {
            bundle.putString("news_title", advEntity.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", advEntity.getAdvID());
            bundle.putString("leftImageUrl", advEntity.getImgUrl());
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            // A content URL whose lowercase form contains the marker checked here goes to
            // CreditActivity instead, with the stored uid appended as &uid=, which expects the URL
            // to have a query string already. Example: ?a=1 with uid 7 becomes ?a=1&uid=7.
            if (advEntity.getContentUrl() != null && advEntity.getContentUrl().toLowerCase() != null
                    && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String url2 = advEntity.getContentUrl();
                if (account != null) {
                    url2 = url2 + "&uid=" + account.getUid();
                }
                intent.putExtra("url", url2);
                LogUtil.i("duiba url", url2);
                // The static credit listener is installed before initData starts the page.
                setCreditsListener();
                intent.setClass(HomeActivity.this, CreditActivity.class);
            }
            else {
                intent.setClass(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            }
        } else if (type == 4) {
            LogUtil.d(TAG, TAG + "-isHasAdArticalContent-" + 1);
            // hasAdArticalContent is still true here, because initData clears it only after this
            // method returns.
            bundle.putBoolean("isHasAdArticalContent", hasAdArticalContent);
            bundle.putInt("fileId", advEntity.getAdvID());
            bundle.putString("title", advEntity.getTitle());
            bundle.putString("url", advEntity.getContentUrl());
            bundle.putString("shareUrl", advEntity.getContentUrl());
            intent.putExtras(bundle);

            // Same marker check and uid appending as type 0; without a match the page opens in
            // LinkWebViewActivity.
            if (advEntity.getContentUrl() != null && advEntity.getContentUrl().toLowerCase() != null
                    && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String url1 = advEntity.getContentUrl();
                if (account != null) {
                    url1 = url1 + "&uid=" + account.getUid();
                }
                intent.putExtra("url", url1);
                LogUtil.i("duiba url", url1);
                intent.setClass(HomeActivity.this, CreditActivity.class);
                setCreditsListener();
            }
            else {
                intent.setClass(HomeActivity.this, LinkWebViewActivity.class);
            }
        }
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance after super.onCreate and released in onDestroy; the sticky
        // subscribers below also receive the latest matching sticky event when registration
        // happens.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the user logged in only when a stored account exists, reports success and has a
     * nickname; third-party logins also set isLoginOthers. A valid account is posted as a sticky
     * AccountHolder, which refreshLoginInfo picks up to fill the drawer, and any other state
     * clears isLogins and the cached login entry.
     */
    private void checkLoginState() {
        account = getAccountInfo();
        if (account != null
                && account.isSuccess() && !StringUtils.isEmpty(account.getNickName())) {
            readApp.isLogins = true;
            if (account.isIsThirdPartyLogin()) {
                readApp.isLoginOthers = true;
            }
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.AccountHolder(account));
        } else {
            readApp.isLogins = false;
            mCache.remove("login");
        }
    }

    /**
     * 刷新登陆信息
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.AccountHolder event) {
        // Any AccountHolder event counts as a login; the drawer shows the account carried by the
        // event.
        readApp.isLogins =true;
        LogUtil.d(TAG, TAG+"-refreshLoginInfo-" + event
                .account.getNickName());
        mNavigationDrawerFragment
                .setUserInfo(event.account);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LogoutEvent event) {
        // Logout handler; logoutThirdAccount posts the event this receives.
        readApp.isLogins = false;
        mNavigationDrawerFragment.resetUserInfo();
    }

    /**
     * 绑定或更换的手机号写入登录账户
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateMobile(EventMessages.StringOnly event) {
        // The new number is written into the stored account as JSON; the sticky event is removed
        // afterwards so a later registration does not apply it again.
        Account userAccount = getAccountInfo();
        if (userAccount != null) {
            userAccount.setMobile(event.text);
            updateAccountInfo(new Gson().toJson(userAccount));
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 更新用户积分和头像信息
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.ScoreUpdate event) {
        // Expects a stored account, because userAccount is used without a null check. A
        // non-negative scores (the total) overrides score (the award). Example: 100 stored, score
        // 10, scores -1 gives 110. The same event with scores 50 gives 50.
        Account userAccount = getAccountInfo();
        if (event.score > 0) {
            userAccount
                    .setScores(userAccount.getScores() + event.score);
        }
        if (event.scores >= 0) {
            userAccount.setScores(event.scores);
        }
        //邀请用户
        if (event.inviteNum > 0) {
            userAccount.setInviteNum(event.inviteNum);
        }
        // Face URL and address are overwritten from the event each time, even when the event
        // carries null for them.
        if (event != null) {
            userAccount
                    .setFaceUrl(event.faceUrl);
            userAccount.setAddress(event.address);
            userAccount
                    .setFaceUrl(event.faceUrl);
        }
        String json = new Gson().toJson(userAccount);

        updateAccountInfo(json);
        // The drawer's views and scoreLoaded flag are set directly from the updated account.
        mNavigationDrawerFragment.scoreLoaded = true;
        int myScore = userAccount.getScores();
        mNavigationDrawerFragment.tvUserScore.setText(myScore + mContext.getResources()
                .getString(R.string.scoreMallUnit));
        mNavigationDrawerFragment.titleNicknameLeft.setText("" + userAccount.getNickName());
        Glide.with(mContext).load(userAccount.getFaceUrl()).asBitmap().placeholder(R.drawable.me_icon_head).into(mNavigationDrawerFragment.loginHeadLeft);
        if (event.interaction != null) {
            LogUtil.d(TAG, TAG + "-getUserJiFenScore-" + new Gson().toJson(event.interaction));
            mNavigationDrawerFragment.setInteraction(event.interaction);
        }
        // Removed so a later registration does not replay the update.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * 获取积分商城信息
     */
    public void getMalllUrlInfo() {
        account = getAccountInfo();
        // The mall URL request carries the uid only when logged in with a stored account;
        // getHomeMallUrl receives the result.
        if (readApp.isLogins && account != null) {
            mallPresenter.loadMallUrl(account.getUid() + "", null);
        } else {
            mallPresenter.loadMallUrl(null, null);
        }
    }

    @Override
    public void getHomeMallUrl(String malllUrl) {
        // An empty URL opens nothing; otherwise CreditActivity opens it and the static credit
        // listener is set.
        if (!StringUtils.isEmpty(malllUrl)) {
            Intent mIntent = new Intent();
            mIntent.setClass(HomeActivity.this, CreditActivity.class);
            mIntent.putExtra("url", malllUrl);
            startActivity(mIntent);
            setCreditsListener();
        }
    }

    /**
     * 提示退出登录第三方登录
     *
     */
    public void logoutThirdAccount() {
        // Only the positive button does anything: it clears the third-party flag and cached login,
        // then posts sticky RefreshEvent and LogoutEvent, the latter handled by loginout.
        new MaterialDialog.Builder(this)
                .content(getString(R.string.home_exit_third_login))
                .positiveText(getString(R.string.base_sure))
                .negativeText(getString(R.string.base_cancle))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        readApp.isLoginOthers = false;
                        mCache.remove("login");
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.RefreshEvent(true));
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.LogoutEvent("LoginOut"));
                    }
                }).show();
    }

    /**
     * Load all columns
     */
    public void loadAllColumns(){
        LogUtil.d(TAG, TAG + "-loadAllColumns-parentColumnId-" + lastLoadTime);
        // Callback order is onStart, then onSuccess or onError; both end with the progress bar
        // hidden.
        ColumnCacheRepository.getInstance().syncAllColumns("" + lastLoadTime, new RequestCallback() {
            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Object errorMsg) {
                // Both results are cast to String, so the repository must hand over text.
                handleFailure((String) errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                if (result != null && result.length() > 0) {
                    LogUtil.i("===loadAllColumns.result===", result);
                    // Parsed columns replace AppConfig's shared list, and entries with isHide
                    // other than 0 are dropped. Example: three columns with isHide 0, 1, 0 leave
                    // two.
                    ColumnsResponse mData = ColumnsResponse.objectFromData(result);
                    if (mData != null && mData.columns != null
                            && mData.columns.size() > 0) {
                        // The shared list is cleared only after a non-empty response, so a failed
                        // or empty load keeps the previous columns.
                        AppConfig.getInstance().columns.clear();

                        for (int index = 0; index < mData.columns.size(); index++) {
                            NewColumn column =
                                    mData.columns.get(index);
                            if (column.isHide == 0) {
                                AppConfig.getInstance().columns.add(column);
                            }
                        }

                        // If every column is hidden the list ends empty: nothing opens, no tabs
                        // are built and the error layout stays hidden.
                        if (AppConfig.getInstance().columns != null

                                && AppConfig.getInstance().columns.size() > 0) {
                            // The first column opens before the tabs are built, so hideFragments
                            // runs on the filtered list; setupBottomTabs may then insert the
                            // user-center tab and replace that list.
                            currentIndex = 0;
                            currentColumn = AppConfig.getInstance().columns.get(0);
                            performColumnClick(currentColumn, currentIndex);
                            setupBottomTabs(AppConfig.getInstance().columns, currentIndex);
                        }
                    } else {
                        // An empty or column-less response shows the error layout, whose tap
                        // retries through onClick.
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

               contentInitProgressbar.setVisibility(View.GONE);
            }

            public void handleFailure(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Initialize bottom navigation tabs
     */
    private void setupBottomTabs(ArrayList<NewColumn> columns, int simpleKey) {
        // initBottomUserTab also writes the list back to AppConfig, so from here on tab indexes
        // and AppConfig's indexes line up.
        ArrayList<NewColumn> bottomColumns = initBottomUserTab(columns, ucTabShow, ucTabPosition);
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }

        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }

        // Each column gets a freshly inflated tab; its icon view is stored in bottomIcons at the
        // same index as the child view.
        for (int index = 0; index < bottomColumns.size(); index++) {
            LinearLayout homeBottomNavigationItemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = bottomColumns.get(index);
            LinearLayout homeNavigationBottomItemNews = (LinearLayout) ButterKnife.findById(homeBottomNavigationItemLayout, R.id.ll_navigation_bottom_item_news);
            ImageView imgNavigationBottomItemIcon = (ImageView) ButterKnife.findById(homeBottomNavigationItemLayout, R.id.img_navigation_bottom_item_icon);
            TextView tvNavigationBottomItemTitle = (TextView) ButterKnife.findById(homeBottomNavigationItemLayout, R.id.tv_navigation_bottom_item_title);
            loadBottomTabItem(column, imgNavigationBottomItemIcon, tvNavigationBottomItemTitle, simpleKey == index);
            bindBottomTabClick(homeNavigationBottomItemNews, index, column);
            bottomIcons.add(imgNavigationBottomItemIcon);
            // Width and height match the parent with weight 1, so the tabs share the row equally.
            homeBottomNavigationItemLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
            llHomeBottomNavigationBottom.addView(homeBottomNavigationItemLayout);
            llHomeBottomNavigationBottom.getChildAt(index).setSelected(simpleKey == index);
            // Shown on every pass; a single tab hides the strip again below, and an empty list
            // leaves it as it was.
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        if (bottomColumns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a tab icon with Glide and draws it gray when the tab is not selected. The user-center
     * tab loads ucTabIcon, or the bundled user icon when that is empty; other tabs load the
     * column's imgUrl. DiskCacheStrategy.SOURCE caches the downloaded source data.
     */
    private void loadBottomTabItem(NewColumn column, final ImageView imageView, TextView textView, final boolean selected) {
        if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
            Glide.with(mContext)
                    .load(StringUtils.isEmpty(ucTabIcon) ? Integer.valueOf(R.drawable.icon_tab_user_nomal) : ucTabIcon)
                    .asBitmap()
                    .placeholder(R.drawable.icon_tab_user_nomal)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            applyBitmap(resource, glideAnimation);
                        }

                        public void applyBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            // The base call sets the bitmap first; the lines after replace it with
                            // the gray or original version.
                            super.onResourceReady(bitmap, animation);
                            LogUtil.d(HomeActivity.TAG, HomeActivity.TAG + "-3-getWidth-" + bitmap.getWidth() + "-getHeight-" + bitmap.getHeight());
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                            Bitmap newBitmap = bitmapDrawable.getBitmap();
                            if (!selected) {
                                imageView.setImageBitmap(BitmapUtils.toGrayBitmap(newBitmap));
                            } else {
                                imageView.setImageBitmap(newBitmap);
                            }
                        }
                    });
        } else {
            Glide.with(mContext).load(column.imgUrl).asBitmap().placeholder(R.drawable.bottom_new_normal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    applyBitmap(resource, glideAnimation);
                }

                public void applyBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    super.onResourceReady(bitmap, animation);
                    LogUtil.d(HomeActivity.TAG, HomeActivity.TAG + "-3-getWidth-" + bitmap.getWidth() + "-getHeight-" + bitmap.getHeight());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    Bitmap newBitmap = bitmapDrawable.getBitmap();
                    if (!selected) {
                        imageView.setImageBitmap(BitmapUtils.toGrayBitmap(newBitmap));
                    } else {
                        imageView.setImageBitmap(newBitmap);
                    }
                }
            });
        }

        textView.setText(column.columnName);
    }

    /**
     * Each tab's click sets currentIndex before refreshBottomTabs, which rebuilds the toolbar and
     * reads it for the search icon, and sets currentColumn before performColumnClick, whose
     * toolbar code reads it.
     */
    private void bindBottomTabClick(LinearLayout linearLayout, final int index, final NewColumn column) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = index;
                refreshBottomTabs(currentIndex);
                currentColumn = column;
                performColumnClick(column, currentIndex);
            }
        });
    }

    /**
     * Rebuilds the toolbar for the chosen tab, sets action bar and toolbar container visibility
     * from its style, and recolors every tab icon. Only the first tab may use header style "1";
     * all other tabs get the plain toolbar.
     */
    private void refreshBottomTabs(final int index) {
        if (index == 0){
            if ("1".equalsIgnoreCase(headerStyle)){
                initHeaderUI("1");
            }else{
                initHeaderUI("0");
            }
        }else{
            initHeaderUI("0");
        }

        if (supportActionBar != null) {
            if ("读报".equalsIgnoreCase(AppConfig.getInstance().columns.get(index).columnStyle)
                    || "个人中心".equalsIgnoreCase(AppConfig.getInstance().columns.get(index).columnStyle)) {
                supportActionBar.hide();
            } else {
                supportActionBar.show();
            }
        }
        // The whole toolbar container disappears for the 读报 and 个人中心 styles and returns for any
        // other.
        if ("读报".equalsIgnoreCase(AppConfig.getInstance().columns.get(index).columnStyle)
                || "个人中心".equalsIgnoreCase(AppConfig.getInstance().columns.get(index).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
        } else {
            layout_toolbar_container.setVisibility(View.VISIBLE);
        }
        int tabSize = AppConfig.getInstance().columns.size();

        // Recoloring runs only when the tab count matches AppConfig's list, which holds after
        // setupBottomTabs has built the tabs from that same list.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() == tabSize) {
            for (int i = 0; i < tabSize; i++) {
                String bottomIcon = AppConfig.getInstance().columns.get(i).imgUrl;
                LogUtil.d(TAG, TAG + "-bottomIcon-" + bottomIcon);

                if ("个人中心".equalsIgnoreCase(AppConfig.getInstance().columns.get(i).columnStyle)) {
                    // The user-center placeholder is the bundled icon tinted theme_color for the
                    // selected tab and gray otherwise; the loaded icon gets the same tint.
                    Bitmap bitmaps = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tab_user_nomal));
                    Bitmap newbitmap = BitmapUtils.tintBitmap(bitmaps,
                            index == i ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(newbitmap);
                    // Copies the loop index into a final variable for the callback.
                    final int newIndex = i;
                    Glide.with(mContext)
                            .load(StringUtils.isEmpty(ucTabIcon) ? Integer.valueOf(R.drawable.icon_tab_user_nomal) : ucTabIcon)
                            .asBitmap()
                            .placeholder(bitmapDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(bottomIcons.get(i)) {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                    applyBitmap(resource, glideAnimation);
                                }

                                public void applyBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                    super.onResourceReady(bitmap, animation);
                                    Bitmap filterNewbitmap = BitmapUtils.tintBitmap(bitmap, index == newIndex ?
                                            getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                                    bottomIcons.get(newIndex).setImageBitmap(filterNewbitmap);
                                }
                            });
                } else {
                    // Other tabs use IndexedBitmapTarget, which compares its index with
                    // currentIndex when the image arrives.
                    Glide.with(mContext)
                            .load(bottomIcon)
                            .asBitmap()
                            .placeholder(R.drawable.bottom_new_normal)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new HomeActivity.IndexedBitmapTarget(bottomIcons.get(i), i));

                }
                // Selection state follows the chosen index.
                llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
            }
        }
    }

    /**
     * 刷新登陆信息
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoadUrlEvent event) {
        // creditWebView is set only in onLoginClick, so this loads the post-login URL into the
        // web view that asked for login. Events are ignored until that has happened or when the
        // URL is empty.
        if (!StringUtils.isEmpty(event.url)
                && creditWebView != null) {
            creditWebView.loadUrl(event.url);
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Installs the callbacks CreditActivity uses for share, login, coupon copy and score refresh.
     * The listener is a static field on CreditActivity, so each call replaces the previous one for
     * every credit page.
     */
    private void setCreditsListener() {
        CreditActivity.creditsListener
                = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView webView, String url, String iconUrl,
                                String title, String description) {
                // The share text is the jfmall_share_desc template filled with the app name; the
                // page's own description is not used.
                String desc  = String.format(
                        ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),
                        ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(mContext).shareContentStrict(desc, title, "", iconUrl, url, null);
            }

            @Override
            public void onLoginClick(WebView webView, String url) {
                LogUtil.d("initCreditsListener", "-initCreditsListener-" + url);
                // Only when not logged in: the asking web view is kept, its user agent gets the "
                // xkyApp" suffix, and login opens with the page URL as redirect;
                // refreshLoginInfo(LoadUrlEvent) loads the URL afterwards.
                if (readApp.isLogins==false) {
                    // calling login activity

                    creditWebView = webView;
                    String uString = creditWebView.getSettings()
                            .getUserAgentString();
                    creditWebView.getSettings().setUserAgentString(uString + " xkyApp");
                    Intent intent = new Intent(mContext,
                            NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onCopyCode(WebView webView, String code) {
                // Copies the code to the clipboard and shows it in a dialog whose buttons only
                // close it.
                copy(code, mContext);
                new MaterialDialog.Builder(
                        mContext)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + code)
                        .positiveText(getString(R.string.base_yes))
                        .negativeText(getString(R.string.base_no))
                        .show();
            }

            @Override
            public void onLocalRefresh(WebView webView, String myScore) {
                // Shows the total score and asks ScoreManager for fresh user info when an account
                // is stored.
                Toast.makeText(mContext,
                        getString(R.string.home_jifen_total_title)
                                + myScore, Toast.LENGTH_SHORT).show();
                Account userAccount = getAccountInfo();
                if (userAccount != null) {
                    ScoreManager.getInstance()
                            .fetchUserBaseInfo(
                                    userAccount.getUid() + "");
                }

            }

        };
    }

    /**
     * Puts the trimmed text on the clipboard; content must be non-null because trim is called on
     * it.
     */
    public void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content.trim());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While AppConfig's skipResumeRefresh is set, a resume neither refreshes the visible
        // fragment nor reloads the message.
        if(!AppConfig.getInstance().skipResumeRefresh){
            resumeVisibleFragments();
            loadWxActivity();
        }

        // The routed page opens on the first resume after a launch with the flag, then the flag is
        // cleared.
        if (isMagicWindowCome) {
            openMagicWindow();
            isMagicWindowCome = false;
        }

        // Build check: one dialog warns when the API base text written here does not start with
        // https, another when it starts with or contains a test-host prefix; both buttons only
        // dismiss.
        if (!"https://h5.newsapp.example/api/".startsWith("https")){
            new MaterialDialog.Builder(this)
                    .content("你编译使用的http链接,请修改成https再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    }).show();
        } else if ("https://h5.newsapp.example/api/".startsWith("https://apitest") || "https://h5.newsapp.example/api/".contains("https://h5test")){
            new MaterialDialog.Builder(this)
                    .content("你编译使用的是测试环境地址，请修改成正式环境再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Opens the page registered for the launch's type. The route key is RouterMapper.routerPrefix,
     * the mLinkRouterKey resource and magicWindowType joined; the class name found is loaded by
     * reflection and started with magic_window_id. Any exception, such as a missing route, is
     * swallowed, so nothing opens. Example: type "a" looks up routerPrefix + pref + "a".
     */
    private void openMagicWindow() {
        HashMap<String, String> map = RouterMapper.getInstance(HomeActivity.this).getRoutes();
        LogUtil.i("magic homeActivty routermap ", "" + map.size());

        if (map != null && map.size() > 0) {
            try {
                String pref = getResources().getString(R.string.mLinkRouterKey);
                String packageString = RouterMapper.routerPrefix + pref + magicWindowType;
                String className = map.get(packageString);
                LogUtil.i("magic ", className);
                Intent mIntent = new Intent();
                mIntent.putExtra("magic_window_id", magicWindowId);
                Class classString = Class.forName(className);
                if (classString != null) {
                    mIntent.setClass(HomeActivity.this, classString);
                }
                startActivity(mIntent);
            } catch (Exception ex) {

            }
        }
    }

    //resume visible fragment
    private void resumeVisibleFragments() {
        // Refreshes only what is on screen, for every column: the current child of a visible news
        // pager, a visible list, or a visible epaper. There is no break, unlike
        // reportVisibleFragment.
        for (NewColumn column : AppConfig.getInstance().columns) {
            NewsViewPagerFragment pagerFragment = newsPagerFragments.get(column.columnID + "");
            NewsColumnListFragment listFragment = newsListFragments.get(column.columnID + "");
            EpaperFragment epaperPagerFragment = epaperFragments.get(column.columnID + "");

            if (pagerFragment != null && pagerFragment.isVisible()) {
                // The pager's current child decides: a list refreshes if stale, an epaper reloads
                // with refreshData(true).
                Fragment childFragment = pagerFragment.getCurrentFragment();
                if (childFragment instanceof NewsColumnListFragment && childFragment.isAdded() && childFragment.isVisible()) {
                    LogUtil.d(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + pagerFragment.isVisible());
                    ((NewsColumnListFragment) childFragment).refreshIfStale();
                }
                else if(childFragment instanceof EpaperFragment && childFragment.isAdded() && childFragment.isVisible()){
                    ((EpaperFragment) childFragment).refreshData(true);
                }

            } else if (listFragment != null && listFragment.isVisible()) {
                LogUtil.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + listFragment.isVisible());
                listFragment.refreshIfStale();
            } else if (epaperPagerFragment != null && epaperPagerFragment.isAdded() && epaperPagerFragment.isVisible()) {
                LogUtil.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperPagerFragment.isVisible());
                epaperPagerFragment.refreshData(true);
            }
        }
    }

    /**
     * Posts a sticky ListViewToTopEvent for the first column whose fragment is visible and of a
     * known kind, then stops. Each continue skips a column with no match, and the final break ends
     * the walk after one post.
     */
    private void reportVisibleFragment() {
        for (NewColumn column : AppConfig.getInstance().columns) {
            NewsViewPagerFragment viewPagerFragment =
                    newsPagerFragments.get(column.columnID + "");
            NewsColumnListFragment newsColumnListFragment =
                    newsListFragments.get(column.columnID + "");
            AskBarPlusColumnListFragment askBarPlusColumnListFragment
                    = askBarFragments.get(column.columnID + "");
            TopicPlusColumnListFragment topicPlusColumnListFragment =
                    topicFragments.get(column.columnID + "");
            TopicPlusColumnDetailFragment detailFragment =
                    topicDetailFragments.get(column.columnID + "");
            SubListFragmentK subFragment =
                    subFragments.get(column.columnID + "");
            NewsColumnListFragment localFragment =
                    localFragments.get(column.columnID + "");

            if (viewPagerFragment != null && viewPagerFragment.isVisible()) {
                Fragment childFragment = viewPagerFragment.getCurrentFragment();
                if (childFragment instanceof NewsColumnListFragment && childFragment.isAdded() && childFragment.isVisible()) {
                    LogUtil.d(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + viewPagerFragment.isVisible());
                    // A 本地 child also sends its child column ID, as the local list does further
                    // down.
                    if ("本地".equalsIgnoreCase(((NewsColumnListFragment) childFragment).column.columnStyle)) {
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((NewsColumnListFragment) childFragment).column.columnId, "" + ((NewsColumnListFragment) childFragment).childColumn.columnId));
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((NewsColumnListFragment) childFragment).column.columnId));
                    }
                }
                else if (childFragment instanceof AskBarPlusColumnListFragment && childFragment.isAdded() && childFragment.isVisible()) {
                    LogUtil.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + viewPagerFragment.isVisible());
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((AskBarPlusColumnListFragment) childFragment).column.columnId));
                }
                else if (childFragment instanceof TopicPlusColumnListFragment && childFragment.isAdded() && childFragment.isVisible()) {
                    LogUtil.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + viewPagerFragment.isVisible());
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((TopicPlusColumnListFragment) childFragment).column.columnId));
                }
                else if (childFragment instanceof TopicPlusColumnDetailFragment && childFragment.isAdded() && childFragment.isVisible()) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((TopicPlusColumnDetailFragment) childFragment).column.columnId));
                }  else if (childFragment instanceof SubListFragmentK && childFragment.isAdded() && childFragment.isVisible()) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + ((SubListFragmentK) childFragment).getColumn().columnId));
                } else {
                    continue;
                }
            } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                LogUtil.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + newsColumnListFragment.isVisible());
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + newsColumnListFragment.column.columnId));
            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                LogUtil.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarPlusColumnListFragment.isVisible());
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + askBarPlusColumnListFragment.column.columnId));
            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                LogUtil.d(TAG, TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicPlusColumnListFragment.isVisible());
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + topicPlusColumnListFragment.column.columnId));
            } else if (detailFragment != null && detailFragment.isVisible()) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + detailFragment.column.columnId));
            } else if (subFragment != null && subFragment.isVisible()) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + subFragment.getColumn().columnId));
            } else if (localFragment != null && localFragment.isVisible()) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.ListViewToTopEvent(true, "" + localFragment.column.columnId, "" + localFragment.childColumn.columnId));
            } else {
                continue;
            }
            break;
        }
    }

    //初始化
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> totalColumns, String switchesIsShow, String switchesPosition) {
        ArrayList<NewColumn> tempColumnArrays = new ArrayList<NewColumn>();
        // With the switch "1", builds a user-center column with ID 10000 and the 个人中心 style and
        // inserts it at switchesPosition. Positions 1 to size insert before that index in a new
        // list; -1 or a larger value appends to the given list in place; 0 or below -1 inserts
        // nothing. Example: [A, B, C] with "1" gives [A, user, B, C], with "3" gives [A, B, C,
        // user].
        if (switchesIsShow != null && switchesIsShow.equals("1")) {
            NewColumn usercolumn = new NewColumn();
            usercolumn.columnID = 10000;
            usercolumn.columnName = ucTabString;
            usercolumn.description = "";
            usercolumn.hasSubColumn = 0;
            usercolumn.linkUrl = "";
            usercolumn.columnStyle = "个人中心";
            usercolumn.channelType = "";
            usercolumn.topCount = 0;
            usercolumn.imgUrl = "";
            usercolumn.keyword = "";
            usercolumn.isHide = 0;
            usercolumn.fullColumn = ucTabString;

            // parseInt throws NumberFormatException on a null or non-numeric position.
            int attIdIndex = Integer.parseInt(switchesPosition);
            if (attIdIndex > 0 && attIdIndex <= totalColumns.size()) {
                for (int i = 0; i < attIdIndex; i++) {
                    tempColumnArrays.add(totalColumns.get(i));
                }
                tempColumnArrays.add(usercolumn);
                for (int i = attIdIndex; i < totalColumns.size(); i++) {
                    tempColumnArrays.add(totalColumns.get(i));
                }
                totalColumns = tempColumnArrays;
            } else if (attIdIndex == -1 || attIdIndex > totalColumns.size()) {
                totalColumns.add(usercolumn);
            }
        }
        // The result always becomes AppConfig's list, so callers must use the returned list rather
        // than the one they passed.
        AppConfig.getInstance().columns = totalColumns;
        return AppConfig.getInstance().columns;
    }

    /**
     * 刷新首页标题
     *
     * @param event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeTitle(EventMessages.IntStringPair event) {
        // Renames every column whose ID equals the event value and sets the title text, whichever
        // column is on screen. Being sticky, the last title event is also delivered at
        // registration.
        if (event != null) {
            if (AppConfig.getInstance().columns != null && AppConfig
                    .getInstance().columns.size() > 0) {
                for (int i = 0; i < AppConfig.getInstance().columns
                        .size(); i++) {
                    if (event.value == AppConfig.getInstance().columns
                            .get(i).columnID) {
                        AppConfig.getInstance().columns.get(i).columnName =
                                event.text;
                    }
                }
            }
            titleText.setText(event.text);
        }
    }

    /**
     * A new presenter is made on every call, from initData and from each onResume that is not
     * skipped; its result arrives in getWxActivityData.
     */
    private void loadWxActivity() {
        wxPresenter = new HomeWxPresenter(this, this);
        wxPresenter.loadWxActivity();
    }

    @Override
    public void getWxActivityData(HomeWxResponse data) {
        // Only a successful response with an entry at position 0 shows a message, the first such
        // entry. A successful response without one leaves the icon as it was, and a failed
        // response hides it.
        if (data != null) {
            if (data.isSuccess()) {
                ArrayList<HomeWxResponse.WxListEntity> wxEntityList =
                        data.getWxList();
                if (wxEntityList.size() > 0) {
                    for (int i = 0; i < wxEntityList.size(); i++) {
                        HomeWxResponse.WxListEntity wxEntity
                                = wxEntityList.get(i);
                        if (wxEntity.getWxMsgPos() == 0) {
                            showWxMessage(wxEntity);
                            break;
                        }
                    }
                }
            } else {
                hasWxMessage = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }

    private void showWxMessage(HomeWxResponse.WxListEntity wEntity) {
        wxEntity = wEntity;
        // The icon appears only on the first tab for a positive message ID, or before the columns
        // have loaded (currentIndex -1), when the first tab is the one that comes. hasWxMessage is
        // true only with a non-empty image URL, and performColumnClick hides the icon on later tab
        // changes unless it is set.
        if (wEntity.getWxMsgID() > 0
                 && currentIndex <= 0) {
            imgWxHomeMsg.setVisibility(View.VISIBLE);
            // The icon is made visible even when the image URL is empty; hasWxMessage false then
            // keeps it hidden after a later switch back to the first tab.
            String wxMsgImgUrl = wEntity.getWxMsgImg();
            if (!StringUtils.isEmpty(wxMsgImgUrl)) {
                hasWxMessage = true;
                Glide.with(mContext)
                        .load(wxMsgImgUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgWxHomeMsg);
            } else {
                hasWxMessage = false;
            }
        }
    }

    /**
     * Glide target for an ordinary bottom tab icon. It keeps the tab index and, when the image
     * arrives, compares it with currentIndex at that moment, drawing gray for any tab other than
     * the selected one.
     */
    private class IndexedBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
        private ImageView imageView;
        private int index;

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            applyBitmap(resource, glideAnimation);
        }

        public IndexedBitmapTarget(ImageView view, int index) {
            super(view);
            this.imageView = view;
            this.index = index;
        }

        public void applyBitmap(Bitmap bitmap,
                                com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
            // The base call sets the original bitmap first; the branch below replaces it.
            super.onResourceReady(bitmap, animation);
            BitmapDrawable bitmapDrawable =
                    new BitmapDrawable(HomeActivity.this.getResources(),
                            bitmap);

            Bitmap newbitmap = bitmapDrawable.getBitmap();
            LogUtil.d(HomeActivity.TAG, HomeActivity.TAG + "-GlideBitmapImageViewTarget--currentIndex-" + HomeActivity.this.currentIndex + "-i-" + index
                    + ",Bitmap:" + bitmapDrawable.getBitmap());
            // Example: index 2 while currentIndex is 0 gets the gray version; if tab 2 is selected
            // before the load finishes, it gets the original.
            if (HomeActivity.this.currentIndex != index) {
                newbitmap = BitmapUtils.toGrayBitmap(newbitmap);
                imageView.setImageBitmap(newbitmap);
            } else {
                imageView.setImageBitmap(newbitmap);
            }
        }

    }
}
