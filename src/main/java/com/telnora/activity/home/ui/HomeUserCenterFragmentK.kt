/*
 * Runs the side-drawer user center: a ListView whose header shows login state, avatar, nickname
 * and score, and whose rows are navigation entries parsed from resource arrays. initViews
 * registers with EventBus, calls loadTabs to fill allTabs and visibleTabs, attaches an adapter
 * over visibleTabs and wires the header and row clicks, then calls refreshAccountInfo. Third-party
 * login goes from onClick to authorize, then through the ShareSDK callbacks onComplete, onError
 * and onCancel, on to handleAuthResult and LoginPresenter.loginOthers, and ends in loginComplete.
 * Per-platform authorizing flags and one loading dialog are shared across those steps. Sticky
 * EventBus subscribers refresh the header from score and account events, and onDestroy
 * unregisters.
 */
package com.telnora.activity.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.base.ServerConfig
import com.telnora.activity.activity.BaoLiaoActivity
import com.telnora.activity.base2.BaseFragment
import com.telnora.activity.base2.BaseLazyFragment
import com.telnora.activity.base2.PermissionActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.common.MapUtils
import com.telnora.activity.common.ScoreManager
import com.telnora.activity.digital.epaper.ui.EpapaerActivity
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.home.presenter.SignUtil
import com.telnora.activity.home.ui.adapter.UserCenterAdapter2
import com.telnora.activity.memberCenter.beans.Account
import com.telnora.activity.memberCenter.beans.AccountBaseInfo
import com.telnora.activity.memberCenter.view.LoginView
import com.telnora.activity.memberCenter.presenter.LoginPresenter
import com.telnora.activity.memberCenter.ui.AboutActivity
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2
import com.telnora.activity.memberCenter.ui.PersonalInfoActivity
import com.telnora.activity.memberCenter.ui.SettingActivity
import com.telnora.activity.search.ui.SearchNewsActivity
import com.telnora.activity.util.CityUtil
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.view.CircleImageView
import com.telnora.activity.widget.TypefaceTextView
import com.telnora.activity.widget.TypefaceTextViewInCircle
import com.telnora.activity.widget.WaveView

import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户中心侧滑页面
 */
class HomeUserCenterFragmentK : BaseFragment(), View.OnClickListener, PlatformActionListener, LoginView {

    /**
     * Built in initViews over the same visibleTabs instance, so the rows it shows are the entries
     * of that list.
     */
    private var adapter: UserCenterAdapter2? = null
    /**
     * Inflated in initViews from one of two header layouts, chosen by the post_sid resource check,
     * and added as a non-selectable ListView header.
     */
    private var headerView: View? = null
    /**
     * Set to true by refreshAccountInfo once getAccountInfo returns an account; nothing in this
     * class sets it back to false.
     */
    private var isAccountLoaded = false
    /**
     * Every tab parsed from the resource arrays, sorted by level; visibleTabs is filtered from it.
     */
    private val allTabs = ArrayList<ReaderSettings>()
    /**
     * Tabs whose visible flag is set, in level order; the adapter renders it and the item-click
     * handler indexes it with the header offset removed.
     */
    private val visibleTabs = ArrayList<ReaderSettings>()
    /**
     * Returns the live list rather than a copy, so a caller that changes it changes the adapter's
     * data without notifying the adapter.
     */
    fun getVisibleTabs():ArrayList<ReaderSettings>{
        return visibleTabs
    }
    /**
     * Sent as the "interaction" extra when the activities row is clicked, and only when it is
     * non-null.
     */
    private var mInteractionEntity: AccountBaseInfo.InteractionEntity? = null
    /**
     * General flag raised by authorize; onComplete ignores every callback while it is false, and
     * onDestroy, onError, onCancel and loginout clear it.
     */
    private var isAuthorizing = false
    /**
     * Per-platform flags: while one is true, a further tap on that platform's button only shows a
     * wait toast instead of starting another authorization.
     */
    private var isQQAuthorizing = false
    private var isSinaAuthorizing = false
    private var isWechatAuthorizing = false
    private var isFacebookAuthorizing = false
    /**
     * While true, dismissLoadingDialog leaves the dialog on screen; loginComplete sets it back to
     * false at the end of every call.
     */
    private var keepDialog = false
    /**
     * These codes tag the EventMessages posted by the ShareSDK callbacks, so subscribers can tell
     * error, cancel, logging-in and completion apart.
     */
    private val msgError = 4
    private val msgCancel = 3
    private val msgLogining = 2
    private val msgComplete = 5
    private val TAG = "HomeUserCenterFragmentK"
    /**
     * Key handed to SignUtil.encrypt when buildLoginParams signs the third-party login request.
     */
    private var signKey = ""
    /**
     * Created in loadTabs, so a login result reaching handleAuthResult before loadTabs has run
     * finds it null and the safe call skips the request.
     */
    private var presenter: LoginPresenter? = null
    /**
     * Holds the most recently shown dialog; showLoadingDialog replaces the reference without
     * closing an earlier dialog.
     */
    private var loadingDialog: MaterialDialog? = null

    /**
     * The base fragment inflates this layout; the ListView and header ids looked up below come
     * from it and from the header layouts.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    /**
     * The lazy-visibility hooks do nothing here; all setup happens in initViews.
     */
    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onLazyLoad() {

    }

    /**
     * Filled in onComplete from plat.toString() and passed to handleAuthResult as the platform
     * type, which picks the uType and the response keys.
     */
    private var platformName = ""
    override fun onStart() {
        super.onStart()
    }

    /**
     * Setup order matters: tabs are loaded before the adapter is built, the header is added before
     * any lookup of header views, and account data is applied last.
     */
    override fun initViews() {
        // EventBus hands any sticky events it holds to the @Subscribe methods during this register
        // call, so they run before the rest of this method.
        EventBus.getDefault().register(this)
        // Must run before the adapter is created so that visibleTabs is already filled when the
        // list first renders.
        loadTabs()
        adapter = UserCenterAdapter2(visibleTabs, activity!!)
        view!!.findViewById<ListView>(R.id.user_center_mlv).adapter = adapter

        if (ReaderApplication.getInstace().getResources().getString(R.string.post_sid) == "") {
            headerView = LayoutInflater.from(context).inflate(R.layout.view_user_header_sy, null)
        } else {
            headerView = LayoutInflater.from(context).inflate(R.layout.view_user_header, null)
        }
        // The header takes list position 0, so every row's click position is one more than its
        // index in visibleTabs; passing false makes the header non-selectable.
        view!!.findViewById<ListView>(R.id.user_center_mlv).addHeaderView(headerView, null, false)

        val waveView = headerView!!.findViewById<WaveView>(R.id.user_header_wv)
        // -2 is LayoutParams.WRAP_CONTENT for width and height; WaveMarginListener below changes
        // only the bottom margin of this object.
        val params = FrameLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        //LoginBut Tv
        view!!.findViewById<TypefaceTextViewInCircle>(R.id.user_header_login_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ClickUtil.isFastClick debounces taps. A logged-in third-party user (uType above
                // 0) with a blank mobile, while isMustBingPhone is "1", is sent to
                // NewRegisterActivity2 to bind a phone; any other logged-in user goes to
                // PersonalInfoActivity, and a logged-out user to NewLoginActivity. Example: uType
                // 2 with an empty mobile opens the phone-binding screen.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    if (readApp.isLogins) {
                        if (account != null && account!!.uType>0 && StringUtils.isBlank(account!!.mobile) && resources.getString(R.string.isMustBingPhone)=="1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(activity, NewRegisterActivity2::class.java)
                            ToastUtils.showToast(activity,resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(activity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        })
        //LoginNo Tv
        view!!.findViewById<TypefaceTextViewInCircle>(R.id.user_header_no_jifen_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same routing as the login text above, with an extra "please login" toast when
                // nobody is logged in.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    if (readApp.isLogins) {
                        if (account != null && account!!.uType>0 && StringUtils.isBlank(account!!.mobile) && resources.getString(R.string.isMustBingPhone)=="1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(activity, NewRegisterActivity2::class.java)
                            ToastUtils.showToast(activity,resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(activity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                        ToastUtils.showToast(context,resources.getString(R.string.please_login))
                    }
                    startActivity(intent)
                }
            }
        })

        //用户昵称
        view!!.findViewById<TypefaceTextView>(R.id.user_header_name_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same routing rule, but it reads the account through getAccountInfo on each check
                // instead of the account field.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    if (readApp.isLogins) {
                        if (getAccountInfo() != null && getAccountInfo()!!.uType>0 && StringUtils.isBlank(getAccountInfo()!!.mobile) && resources.getString(R.string.isMustBingPhone)=="1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(activity, NewRegisterActivity2::class.java)
                            ToastUtils.showToast(activity,resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(activity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        ToastUtils.showToast(context,resources.getString(R.string.please_login))
                        intent.setClass(activity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        })

        //HeadIcon
        view!!.findViewById<CircleImageView>(R.id.user_header_url_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The avatar tap follows exactly the same routing as the nickname tap.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    if (readApp.isLogins) {
                        if (getAccountInfo() != null && getAccountInfo()!!.uType>0 && StringUtils.isBlank(getAccountInfo()!!.mobile) && resources.getString(R.string.isMustBingPhone)=="1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(activity, NewRegisterActivity2::class.java)
                            ToastUtils.showToast(activity,resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(activity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        ToastUtils.showToast(context,resources.getString(R.string.please_login))
                        intent.setClass(activity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        })

        //积分IV
        view!!.findViewById<ImageView>(R.id.user_header_jifen_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With a login and a stored account, this opens the score mall web page at base
                // URL + "/myScore?uid=" + uid, with the sid text appended directly after the uid.
                // Example: uid 1024 gives ".../myScore?uid=1024" followed by the sid. Otherwise it
                // opens login with isdetail set to true and shows a toast.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    if (readApp.isLogins && getAccountInfo() != null) {
                        val uid = getAccountInfo()!!.uid.toString()
                        val sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                        bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "" + sid)
                        bundle.putString("isInviteCode", "1")
                        bundle.putBoolean("isMall", true)
                        bundle.putString("columnName", ""+activity!!.resources.getString(R.string.scoreMallUnit))
                        intent.putExtras(bundle)
                        intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                        bundle.putBoolean("isdetail", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        ToastUtils.showToast(context,resources.getString(R.string.please_login))
                    }
                }
            }
        })
        //积分TV
        view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The score text reacts to taps exactly as the score icon above does.
                if (!ClickUtil.isFastClick()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    if (readApp.isLogins && getAccountInfo() != null) {
                        val uid = getAccountInfo()!!.uid.toString()
                        val sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                        bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "" + sid)
                        bundle.putString("isInviteCode", "1")
                        bundle.putBoolean("isMall", true)
                        bundle.putString("columnName", ""+activity!!.resources.getString(R.string.scoreMallUnit))
                        intent.putExtras(bundle)
                        intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                        bundle.putBoolean("isdetail", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        ToastUtils.showToast(context,resources.getString(R.string.please_login))
                    }
                }
            }
        })


        //facebook显示隐藏
        if (resources.getString(R.string.isShowFacebook) == "1") {
            view!!.findViewById<ImageView>(R.id.user_header_facebook_iv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_facebook_iv).visibility = View.GONE
        }
        //QQ显示隐藏
        if (resources.getString(R.string.isShowQQLogin) == "1") {
            view!!.findViewById<ImageView>(R.id.user_header_qq_iv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_qq_iv).visibility = View.GONE
        }
        //Wechat显示隐藏
        if (resources.getString(R.string.isShowWeiXinLogin) == "1") {
            view!!.findViewById<ImageView>(R.id.user_header_wechat_iv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_wechat_iv).visibility = View.GONE
        }
        //新浪显示隐藏
        if (resources.getString(R.string.isShowWeiBoLogin) == "1") {
            view!!.findViewById<ImageView>(R.id.user_header_sina_iv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_sina_iv).visibility = View.GONE
        }

        // All five header buttons share this fragment's onClick and are told apart by view id; the
        // phone button has no visibility switch.
        view!!.findViewById<ImageView>(R.id.user_header_facebook_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_phone_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_qq_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_wechat_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_sina_iv).setOnClickListener(this)
        // Each frame of the wave animation moves the bottom margin stored in params.
        waveView.setOnWaveAnimationListener(WaveMarginListener(params))

        // The lookup is null-checked here, while the ListView lookups above use it directly.
        val listView = view!!.findViewById<ListView>(R.id.user_center_mlv)
        if (listView != null) {
            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // The header is position 0, so the first row arrives as position 1 and maps to
                    // visibleTabs[0].
                    val tab = getVisibleTabs()[position - 1] // 减去header view

                    val intent = Intent()
                    val bundle = Bundle()
                    // Rows are matched by display text against string resources; a home_left_name
                    // title that matches none of these strings opens nothing.
                    val title = tab.getText()
                    if (title == resources.getString(R.string.navigation_left_jifen)) {//积分商城
                        // Casting to HomeActivity throws ClassCastException if the host is any
                        // other activity; the same holds for every AnalysisColumnClickCount call
                        // below.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            (activity as HomeActivity).getMalllUrlInfo()
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_jifen))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_youzan)){
                        // Opens YouZanBasicActivity with no extras, then records the click.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, YouZanBasicActivity::class.java)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_youzan))
                        }
                    }else if (title == resources.getString(R.string.navigation_left_active)) {//活动页面
                        // Opens the interaction list; the interaction extra is added only when an
                        // entity is present.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, MyInteractionActivity::class.java)
                            if (getInteractionEntity() != null) {
                                intent.putExtra("interaction", getInteractionEntity())
                            }
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_active))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_comment)) {//我的评论
                        // Comments need a login and a stored account and open the member center
                        // with mctype 1; otherwise the user is sent to login with a toast.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            if (readApp.isLogins && getAccountInfo() != null) {
                                intent.setClass(activity, MyMemberCenterActivity::class.java)
                                bundle.putInt("mctype", 1)
                                intent.putExtras(bundle)
                                activity!!.startActivity(intent)
                                (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_comment))
                            } else {
                                intent.setClass(activity, NewLoginActivity::class.java)
                                activity!!.startActivity(intent)
                                ToastUtils.showToast(context,resources.getString(R.string.please_login))
                            }
                        }
                    } else if (title == resources.getString(R.string.navigation_left_collect)) {//我的收藏
                        // Collections open the member center with mctype 4 and, unlike comments,
                        // do not check login.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, MyMemberCenterActivity::class.java)
                            bundle.putInt("mctype", 4)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_collect))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_search)) {//搜索
                        // Search opens with columnId "0" and an empty bundle of extras.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.putExtra("columnId", "0")
                            intent.setClass(activity, SearchNewsActivity::class.java)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_search))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_pager)) {//版面
                        // Opens the e-paper screen as a left-menu entry with the back button
                        // visible.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, EpapaerActivity::class.java)
                            bundle.putString("leftOrTab", "1")
                            bundle.putBoolean("isHomeLeft", true)
                            bundle.putBoolean("isBackVisible", true)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_pager))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_baoliao)) {//爆料
                        // putExtras of the empty bundle adds nothing beyond the isHomeLeft extra
                        // set just before.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, BaoLiaoActivity::class.java)
                            intent.putExtra("isHomeLeft", true)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_baoliao))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_setting)) {//设置
                        // Settings and About open their screens with no extras.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, SettingActivity::class.java)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_setting))
                        }
                    } else if (title == resources.getString(R.string.navigation_left_about)) {//关于
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            intent.setClass(activity, AboutActivity::class.java)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_about))
                        }
                    }else if (title == resources.getString(R.string.navigation_left_qrc_scan)) {//二维码扫描
                        // The host must be a PermissionActivity. checkPermissions asks for CAMERA
                        // and calls back into one of the two methods below.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            (activity as PermissionActivity).checkPermissions(object : PermissionActivity.PermissionCallback{
                                // The intent and bundle captured from the click are filled only
                                // once permission is granted.
                                override fun onPermissionGranted() {
                                    intent.setClass(activity, QRCodeScanActivity::class.java)
                                    intent.putExtras(bundle)
                                    activity!!.startActivity(intent)
                                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_qrc_scan))
                                }
                                // When permission is refused, the host sends the user toward the
                                // system settings with the camera explanation text.
                                override fun onPermissionDenied() {
                                    (activity as PermissionActivity).onPermissionsGoSetting(getString(R.string.camera_can))
                                }
                            },getString(R.string.camera_can), arrayOf(android.Manifest.permission.CAMERA))
                        }
                    }else if (title == resources.getString(R.string.navigation_left_yaoqing)) {//邀请
                        // Without an account, the invite link falls back to uid 0 and inviteNum 0.
                        if (!ClickUtil.isFastClick()) {//防止重复点击
                            val inviteBundle = Bundle()
                            var uid = 0
                            var inviteCode = ""
                            var inviteNum = 0
                            val account = getAccountInfo()
                            if(account != null){
                                uid = account.uid
                                inviteCode = account.inviteCode
                                inviteNum = account.inviteNum
                            }
                            var deviceid = ""
                            val sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                            // Example: sid S, uid 7, code AB12 and inviteNum 3 give base +
                            // "/invitecode?sid=S&uid=7&code=AB12&inviteNum=3".
                            var url = ServerConfig.getInstance().getBaseUrl() + "/invitecode?sid=" + sid + "&uid=" + uid + "&code=" + inviteCode + "&inviteNum=" + inviteNum
                            // Any failure while reading the push client id or signing is
                            // swallowed, and the URL built above is used unchanged.
                            try {
                                if (!StringUtils.isBlank(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
                                    deviceid = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())
                                }
                                val auth = SignUtil.encrypt("", deviceid)
                                LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment-" + "xky_deviceid" + "-" + deviceid)
                                if(!url.contains("xky_deviceid") && !url.contains("")){url += "&xky_deviceid="+ deviceid + ""+auth}
                            } catch (ignored: Exception) {
                            }

                            // The invite page opens in HomeInviteCodeWebViewActivity with
                            // isInviteCode "1" and the share title as its column name.
                            inviteBundle.putString("url", url)
                            inviteBundle.putString("columnName", resources.getString(R.string.share_invite_code))
                            inviteBundle.putString("isInviteCode", "1")
                            intent.putExtras(inviteBundle)
                            intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        // Runs last, after every header view is wired, so the header shows the current account or
        // the logged-out layout.
        refreshAccountInfo()
    }

    override fun readArguments(savedInstanceState: Bundle?) {}
    fun getInteractionEntity(): AccountBaseInfo.InteractionEntity? {
        return mInteractionEntity
    }

    /**
     * Turns each animation value into a bottom margin: the value is truncated, then 12 is added.
     * Example: 30.7 gives a margin of 42.
     */
    internal class WaveMarginListener(private val params: FrameLayout.LayoutParams) : WaveView.WaveAnimationListener {
        override fun onAnimationUpdate(value: Float) {
            params.setMargins(0, 0, 0, value.toInt() + 12)
        }
    }

    /**
     * 加载侧滑项Tabs
     */
    fun loadTabs() {
        // Besides building the tabs, this creates and initialises the LoginPresenter that
        // handleAuthResult later uses.
        presenter = LoginPresenter(activity, this)
        presenter!!.init()
        val tabComparator = HomeTabComparator()

        //1.从xml中加载
        val icons = resources.obtainTypedArray(R.array.home_tab_icons)
        // Each entry is a comma-separated "text,iconKey,visibleFlag,level". Example:
        // "Search,search,1,3" gives text Search, the first icon whose resource name contains
        // "search", visible, level 3.
        val navigationDrawerTitles = resources.getStringArray(R.array.home_left_name)
        for (i in navigationDrawerTitles.indices) {
            var data: Array<String> = arrayOf()
            // Icons are scanned in array order and the first resource name containing the key
            // wins. An entry whose key matches no icon adds no tab.
            for (j in 0..icons.length() - 1) {
                val keyName = icons.resources.getResourceName(icons.getResourceId(j, 0))
                // Trailing empty fields are dropped, so an entry needs four non-empty fields.
                // Fewer throws ArrayIndexOutOfBoundsException at the field reads below.
                data = navigationDrawerTitles[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (keyName.contains(data[1])) {
                    val tab = ReaderSettings()
                    tab.setText(data[0])
                    tab.setIndex(icons.getResourceId(j, 0))
                    tab.setLabel(icons.resources.getResourceName(icons.getResourceId(j, 0)))
                    // Both "1" and "2" count as visible; every other value hides the tab.
                    tab.setVisible(data[2] == "1" || data[2] == "2")
                    // A non-numeric level throws NumberFormatException and stops the whole load.
                    tab.setLevel(Integer.parseInt(data[3]))
                    tab.setChecked(false)
                    // Tabs are appended without clearing first, so each further loadTabs call adds
                    // every tab again.
                    allTabs.add(tab)
                    break
                }
            }
        }

        // Collections.sort is stable, so tabs with the same level keep their resource order.
        Collections.sort(allTabs, tabComparator)
        // Recycle the typed array
        icons.recycle()
        //2 获取可见的Tabs
        for (tab in allTabs) {
            if (tab.isVisible()) {
                visibleTabs.add(tab)
            }
        }
    }

    /**
     * Applies the stored account to the header. If there is one, it shows the score and requests
     * fresh base info for that uid.
     */
    fun refreshAccountInfo() {
        val account = getAccountInfo()
        updateLoginViews(account)
        if (account != null) {
            isAccountLoaded = true
            val score = account.scores
            // The score text is the number followed by the scoreMallUnit text. Example: 120 shows
            // as 120 and then the unit.
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv).setText(score.toString()+activity!!.resources.getString(R.string.scoreMallUnit))
            ScoreManager.getInstance().fetchUserBaseInfo("" + account.uid.toString())
        }
    }

    /**
     * Exactly one header block is visible afterwards. The logged-in block needs both a non-null
     * account and readApp.isLogins; the no-login block is hidden in either case.
     */
    fun updateLoginViews(account: Account?) {
        if (account != null && readApp.isLogins) {
            view!!.findViewById<LinearLayout>(R.id.user_header_new_login_lay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.user_header_no_login_lay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.user_header_login_lay).visibility = View.VISIBLE
            val name = account.nickName
            view!!.findViewById<TypefaceTextView>(R.id.user_header_name_tv).setText(name)
            // Glide loads the face URL as a bitmap and shows the default head icon until the image
            // arrives.
            Glide.with(context).load(account.faceUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(view!!.findViewById<CircleImageView>(R.id.user_header_url_iv))
        } else {
            view!!.findViewById<LinearLayout>(R.id.user_header_no_login_lay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.user_header_login_lay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.user_header_new_login_lay).visibility = View.VISIBLE
        }
    }

    /**
     * All header buttons are debounced together here. The phone button routes like the login text,
     * but adds isNewLogin when opening login.
     */
    override fun onClick(v: View?) {
        if (!ClickUtil.isFastClick()) {//防止重复点击
            val intent = Intent()
            val bundle = Bundle()
            when (v?.id) {
                R.id.user_header_phone_iv -> {
                    if (readApp.isLogins) {
                        if (account != null && account!!.uType>0 && StringUtils.isBlank(account!!.mobile) && resources.getString(R.string.isMustBingPhone)=="1") {
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(activity, NewRegisterActivity2::class.java)
                            ToastUtils.showToast(activity,resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(activity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        bundle.putBoolean("isNewLogin", true)
                        intent.putExtras(bundle)
                        intent.setClass(activity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
                R.id.user_header_qq_iv -> {
                    // The dialog is shown before the flag check, so it also appears when only the
                    // "please wait" toast follows.
                    val hintMsg = resources.getString(R.string.login_shouquanzhong)
                    showLoadingDialog(hintMsg)
                    if (isQQAuthorizing) {//正在授权，请等待
                        Toast.makeText(context, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        authorize(QZone(), "isAuthorizeQQ")
                    }
                }
                R.id.user_header_wechat_iv -> {
                    val hintMessage = resources.getString(R.string.login_shouquanzhong)
                    showLoadingDialog(hintMessage)
                    if (isWechatAuthorizing) {//正在授权，请等待
                        Toast.makeText(context, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        // WeChat is obtained through ShareSDK.getPlatform by name, while the other
                        // platforms are constructed directly.
                        authorize(ShareSDK.getPlatform(Wechat.NAME), "isAuthorizeWechat")
                    }
                }
                R.id.user_header_sina_iv -> {
                    val hintMessage = resources.getString(R.string.login_shouquanzhong)
                    showLoadingDialog(hintMessage)
                    if (isSinaAuthorizing) {//正在授权，请等待
                        Toast.makeText(context, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        authorize(SinaWeibo(), "isAuthorizeSina")
                    }
                }
                R.id.user_header_facebook_iv -> {
                    val hintMessage = resources.getString(R.string.login_shouquanzhong)
                    showLoadingDialog(hintMessage)
                    if (isFacebookAuthorizing) {//正在授权，请等待
                        Toast.makeText(context, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        authorize(Facebook(), "isAuthorizeFacebook")
                    }
                }
            }
        }

    }

    /**
     * 获取积分,收藏数等的返回
     * @param jiFenMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getUserJiFenScore(jiFenMessageEvent: EventMessages.ScoreUpdate) {
        // A positive score is added first, then any non-negative scores value replaces the total.
        // Example: total 100, score 10 and scores 250 give 250; with scores -1 the result is 110.
        // inviteNum changes only when positive.
        val account = getAccountInfo()
        updateLoginViews(account)
        if (account != null && jiFenMessageEvent.score > 0) {
            account.scores = account.scores + jiFenMessageEvent.score
        }
        if (account != null && jiFenMessageEvent.scores >= 0) {
            account.scores = jiFenMessageEvent.scores
        }
        if (account != null && jiFenMessageEvent.inviteNum > 0) {
            account.inviteNum = jiFenMessageEvent.inviteNum
        }

        if (account != null) {//将最新获取的积分显示TextView上
            val score = account.scores.toString()
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv).setText(score+activity!!.resources.getString(R.string.scoreMallUnit))
            val name = account.nickName
            view!!.findViewById<TypefaceTextView>(R.id.user_header_name_tv).setText(name)
            Glide.with(context).load(account.faceUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(view!!.findViewById<CircleImageView>(R.id.user_header_url_iv))
        }
        // The modified account is saved back as JSON, so the new score outlives this view.
        saveAccountInfo(Gson().toJson(account))
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }


    /**
     * This sticky AccountHolder is not removed, so the latest one is delivered again whenever a
     * subscriber registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshLoginInfo( event: EventMessages.AccountHolder) {
        updateLoginViews(event.account)
    }

    /**
     * On logout, every authorizing flag is cleared, the dialog is closed unless keepDialog is set,
     * and the header is redrawn from the account field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginout( event: EventMessages.LoginOutEvent) {
        isAuthorizing = false
        isQQAuthorizing = false
        isSinaAuthorizing = false
        isWechatAuthorizing = false
        isFacebookAuthorizing = false
        dismissLoadingDialog()
        updateLoginViews(account)
    }

    /**
     * 刷新积分和用户个人信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateUserInfo(event: EventMessages.UserInfoUpdateEvent) {
        // Only a true isUpdate triggers a base-info request; the sticky event is removed in either
        // case.
        if (event.isUpdate) {
            LogUtil.log(BaseLazyFragment.TAG_LOG, BaseLazyFragment.TAG_LOG + "-update user info")
            ScoreManager.getInstance().fetchUserBaseInfo("" + account.uid.toString())
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Orders tabs by ascending level. Example: levels 2 and 5 give -3, so the level-2 tab comes
     * first; equal levels give 0.
     */
    class HomeTabComparator : Comparator<ReaderSettings> {
        override fun compare(lhs: ReaderSettings, rhs: ReaderSettings): Int {
            return compareTabs(lhs, rhs)
        }

        fun compareTabs(lhs: ReaderSettings, rhs: ReaderSettings): Int {
            return if (lhs.getLevel() != rhs.getLevel()) lhs.getLevel() - rhs.getLevel() else 0
        }
    }



    /**
     * Only a failed user-info request clears the flags, closes the dialog and posts an error
     * message; the stack trace is printed for every action.
     */
    override fun onError(platform: Platform, action: Int, t: Throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false
            isQQAuthorizing = false
            isSinaAuthorizing = false
            isWechatAuthorizing = false
            isFacebookAuthorizing = false
            dismissLoadingDialog()
            EventBus.getDefault().post(EventMessages(msgError,resources.getString(R.string.auth_error)))
        }
        t.printStackTrace()
    }

    /**
     * Only a cancelled user-info request resets state and posts the cancel message; other actions
     * are ignored.
     */
    override fun onCancel(platform: Platform, action: Int) {
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false
            isQQAuthorizing = false
            isSinaAuthorizing = false
            isWechatAuthorizing = false
            isFacebookAuthorizing = false
            dismissLoadingDialog()
            EventBus.getDefault().post(EventMessages(msgCancel,resources.getString(R.string.auth_cancel)) )
        }
    }

    /**
     * Shows a non-cancelable dialog with an indeterminate spinner, since progress(true, 0) is
     * used.
     */
    private fun showLoadingDialog(hintMsg: String) {
        loadingDialog = MaterialDialog.Builder(activity).content(hintMsg).cancelable(false).progress(true, 0).show()
    }

    /**
     * The dialog is closed only if it exists, is showing, and keepDialog is false.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing && !keepDialog) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * 客户端授权
     *
     * @param plat          分享类型
     * @param authorizeFlag 授权标记
     */
    private fun authorize(plat: Platform, authorizeFlag: String) {
        // Raises the general flag and the flag of the chosen platform; Facebook is matched as a
        // case-insensitive prefix of the flag.
        isAuthorizing = true
        LogUtil.log(TAG, "")
        LogUtil.log(TAG, "plat==" + plat.toString() + "-authorize-" + authorizeFlag)
        if (authorizeFlag == "isAuthorizeQQ") {
            isQQAuthorizing = true
        } else if (authorizeFlag == "isAuthorizeSina") {
            isSinaAuthorizing = true
        } else if (authorizeFlag == "isAuthorizeWechat") {
            isWechatAuthorizing = true
        } else if (authorizeFlag.startsWith("isAuthorizeFacebook", true)) {
            isFacebookAuthorizing = true
        }
        // Clears any stored authorization for the platform so that the user-info request below
        // runs a fresh authorization.
        plat.removeAccount(true)
        // The listener is set before showUser, so the result comes back to onComplete, onError or
        // onCancel in this fragment.
        plat.platformActionListener = this
        plat.SSOSetting(false)
        // A null account asks for the authorizing user's own info; success arrives as
        // ACTION_USER_INFOR in onComplete.
        plat.showUser(null)
    }

    /**
     * Runs only while isAuthorizing is true. A user-info result posts a completion message, then a
     * "logging in via" message naming QQ, Weibo or WeChat, or the raw platform name for any other
     * platform.
     */
    override fun onComplete(plat: Platform, action: Int, res: HashMap<String, Any>) {
        if (isAuthorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(EventMessages(msgComplete, resources.getString(R.string.auth_complete)))
                val displayName = if (QZone.NAME == plat.name) {
                    resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == plat.name) {
                    resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == plat.name) {
                    resources.getString(R.string.weixin)
                } else {
                    plat.name
                }
                EventBus.getDefault().post(EventMessages(msgLogining, resources.getString(R.string.logining,displayName)))
            }

            LogUtil.log(TAG, "res===" + res)
            LogUtil.log(TAG, "User Name===" + plat.db.userName)
            LogUtil.log(TAG, "User ID===" + plat.db.userId)
            if (plat.toString().contains("SinaWeibo")) {
                platformName = ""
            } else if (plat.toString().contains("QZone")) {
                platformName = ""
            } else if (plat.toString().contains("Wechat")) {
                platformName = ""
            } else if (plat.toString().contains("facebook")) {
                platformName = ""
            }
            // The platform's stored user id is the third-party code used for caching, the request
            // map and signing.
            val temp_thirdCode = plat.db.userId
            handleAuthResult(platformName, res, temp_thirdCode)
        }
    }

    /**
     * 处理QQ微博微信第三方登录授权结果
     *
     * @param type           平台类型
     * @param res         授权返回的部分信息
     * @param temp_thirdCode 第三方用户id
     */
    private fun handleAuthResult(type: String, res: HashMap<String, Any>, temp_thirdCode: String) {
        // Marks the app as logged in through a third party before the server replies;
        // loginComplete clears isLogins again if the login fails. An empty result map skips the
        // login request and leaves these flags set.
        var nickName = ""
        var userPhoto = ""
        var uType = ""
        readApp.isLogins = true
        ReaderApplication.isThirdParyLogin = true

        // Each platform gets a uType and its own response keys: QZone 2, nickname and
        // figureurl_qq_2; SinaWeibo 1, name and avatar_large; Wechat 3, nickname and headimgurl;
        // facebook 4, with WeChat's keys. Any other type sends empty values.
        if (res.size > 0) {
            if (type == "QZone") {//处理Qzone平台返回结果
                uType = "2"
                nickName = MapUtils.getString(res, "nickname")
                userPhoto = MapUtils.getString(res, "figureurl_qq_2")
            } else if (type == "SinaWeibo") {//处理新浪微博平台返回结果
                uType = "1"
                nickName = MapUtils.getString(res, "name")
                userPhoto = MapUtils.getString(res, "avatar_large")
            } else if (type == "Wechat") {//处理微信平台返回结果
                uType = "3"
                nickName = MapUtils.getString(res, "nickname")
                userPhoto = MapUtils.getString(res, "headimgurl")
            } else if (type == "facebook") {//处理Facebook平台返回结果
                uType = "4"
                nickName = MapUtils.getString(res, "nickname")
                userPhoto = MapUtils.getString(res, "headimgurl")
            }
            LogUtil.log(TAG, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + temp_thirdCode)

            // Caches the third-party id, then sends the signed parameters and the avatar URL to
            // the presenter, whose reply arrives in loginComplete.
            cache.put("thirdPartyUserId", temp_thirdCode)
            presenter?.loginOthers(
                    buildLoginParams(uType, nickName, temp_thirdCode)
                    , userPhoto)
        }
    }

    /**
     * Handles the presenter's login reply. On success it stores the account, caches it under
     * "login", broadcasts it, reports first registration as behaviour "1" and any other login as
     * "2", applies the bind-phone rule, and refreshes the score. A null account clears the
     * platform flags and marks the app as logged out.
     */
    override fun loginComplete(account: Account?, isLoginOthers: Boolean) {
        if (account != null) {
            LogUtil.log(TAG,  "-loginComplete-" + Gson().toJson(account))
            this.account = account
            readApp.isLoginOthers = isLoginOthers
            if (isLoginOthers) {
                if (account.isSuccess) {
                    // The old "login" entry is removed before the new JSON is written in its
                    // place.
                    cache.remove("login")
                    cache.put("login", Gson().toJson(account))
                    // Sent as a sticky event, so refreshLoginInfo and any later subscribers
                    // receive the new account.
                    EventBus.getDefault().postSticky(EventMessages.AccountHolder( account))

                    ToastUtils.showToast(context, resources.getString(R.string.login_success))

                    dismissLoadingDialog()
                    //判断是否为第一次注册
                    if (account.isFirstRegister) {
                        ScoreManager.getInstance().commitScoreBehavior("1", "" + account.uid.toString())
                    } else {
                        ScoreManager.getInstance().commitScoreBehavior("2", "" + account.uid.toString())
                    }

                    // Reads the account back from storage instead of using the reply object to
                    // decide on phone binding and the score refresh.
                    val account2 = getAccountInfo()
                    if (account2 != null) {
                        //判断是否需要强制绑定手机号码
                        if (account2.uType > 0 && resources.getString(R.string.isMustBingPhone)=="1" && StringUtils.isBlank(account2.mobile)) {
                            val in1 = Intent()
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            in1.putExtras(bundle)
                            in1.setClass(context, NewRegisterActivity2::class.java)
                            startActivity(in1)
                            ToastUtils.showToast(context,resources.getString(R.string.please_bing_phone_msg))
                        }

                        //刷新个人信息积分
                        ScoreManager.getInstance().fetchUserBaseInfo("" + account2.uid.toString())
                    }
                }

                // Posted for every third-party reply with a non-null account, whether or not
                // isSuccess is true.
                EventBus.getDefault().postSticky(EventMessages.ThirdLoginFinishEvent(true))
            }
        } else {
            isQQAuthorizing = false
            isSinaAuthorizing = false
            isWechatAuthorizing = false
            isFacebookAuthorizing = false
            readApp.isLogins = false
            dismissLoadingDialog()
            ToastUtils.showToast(context, resources.getString(R.string.login_fail))
        }
        // Resetting here lets later dismissLoadingDialog calls close the dialog again.
        keepDialog = false
    }

    /**
     * 构建社交平台登陆的参数
     */
    fun buildLoginParams(type: String, nickName: String, userId: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put("", resources.getString(R.string.post_sid))
        map[("code")] = userId
        cache.put("thirdCode", userId)
        map[("uType")] = type
        map[("nickName")] = nickName
        map.put("owncity", CityUtil.getCity())
        // A failure while reading the push client id is swallowed, and deviceID is then left out.
        try {
            if (!StringUtils.isBlank(PushManager.getInstance().getClientid(activity))) {
                map.put("deviceID", PushManager.getInstance().getClientid(activity))
            }
        } catch (ignored: Exception) {
        }

        // If signing throws GeneralSecurityException, the map is returned without a sign entry.
        try {
            val tempStr = resources.getString(R.string.post_sid) + userId + nickName
            val auth = SignUtil.encrypt(signKey, tempStr)
            map[("sign")] = auth
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * Clearing isAuthorizing makes onComplete ignore any ShareSDK result that arrives after
     * destruction; unregistering stops further EventBus delivery.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        isAuthorizing = false
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The LoginView loading and error hooks do nothing; this fragment drives its own dialog and
     * toasts from the ShareSDK callbacks and loginComplete.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
    }

    override fun showNetError() {
    }

}
