/*
 * Sets up a screen with no title bar and no swipe-back. It shows toasts when the country-code and
 * phone fields are clicked, and it receives account events from the default EventBus. The base
 * class drives the lifecycle hooks. initView registers this activity with the bus and onDestroy
 * unregisters it, so onLogin can be called only between those two hooks. initArguments may leave
 * adValue null, and initData then fills in a default.
 */
package com.telnora.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import butterknife.Bind
import butterknife.OnClick
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.memberCenter.beans.Account
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.TypefaceEditText
import com.telnora.activity.widget.TypefaceTextViewInCircle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen whose title bar is turned off; it listens for login events between initView and
 * onDestroy.
 */
class KotlinActivityK : BaseActivity() {
    private var adValue: String? = null
    /**
     * The type is nullable, but the field starts at -1, not null; initData sets it to 1.
     */
    private var pageType: Int? = -1
    // butterknife 注解 类似于java
    @Bind(R.id.edit_phone_num)
    lateinit var editPhoneNum: TypefaceEditText
    @Bind(R.id.tv_login_country_code)
    lateinit var tvLoginCountryCode: TypefaceTextViewInCircle
    /** 获取标题字符串  */
    override fun getTitleText(): String {
        return "我是kotlin标题"
    }
    override fun showsTitleBar(): Boolean {
        return false;
    }
    /* 获取传递数据 */
    override fun initArguments(savedInstanceState: Bundle?) {
        // Safe call: with a null bundle or no "ad" key, adValue stays null until initData gives it
        // a default.
        adValue = savedInstanceState?.getString("ad");
    }

    /** 获取layout资源  */
    override fun getLayoutId(): Int {
        return R.layout.activity_kotlin
    }
    /** * 初始化组件 */
    override fun initView() {
        setSwipeBackEnable(false)
        // Because onLogin is declared sticky, registering here also delivers the most recent
        // sticky AccountHolder posted before this call, on the main thread.
        EventBus.getDefault().register(this)
        tvLoginCountryCode.setOnClickListener(View.OnClickListener {
            ToastUtils.showToast(context, "Country Code")
        })
        editPhoneNum.setOnClickListener(object  : View.OnClickListener {
            override fun onClick(v: View) {
                // Shows the toast only when the view reports the pressed state at the moment the
                // click is handled.
                if (v.isPressed) {
                    ToastUtils.showToast(context, "view is press ,Phone Num")
                }
            }
        })
        // The watcher's callbacks are all empty, so typing in the phone field triggers nothing
        // here.
        editPhoneNum.addTextChangedListener(NoOpTextWatcher())
    }

    /* 加载数据 */
    override fun initData() {
        // Keeps any value set by initArguments; a null value becomes "1".
        adValue = adValue ?: "1"
        pageType = 1
    }
    /** 接收登录事件  */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLogin(loginInfoMessageEvent: EventMessages.AccountHolder) {
        // Events without an account are ignored. Otherwise the account goes through
        // Account.getPostUserInfo with "pwd", and the result is written to the debug log under
        // logTag.
        if (loginInfoMessageEvent.account != null) {
            LogUtil.debug(logTag, logTag + ",account:"
                    + Account.getPostUserInfo(loginInfoMessageEvent.account, "pwd"))
        }
    }

    /**
     * Clicks on both listed ids reach onClick, which picks an action by view.id; an id matching
     * neither branch does nothing.
     */
    @OnClick(2131755362, R.id.edt_regist_code)
    fun onClick(view: View) {
        when (view.id) {
            R.id.left_btn -> onBackPressed()
            R.id.edt_regist_code -> ToastUtils.showToast(context, "input code")
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Implements all three TextWatcher callbacks with empty bodies.
     */
    class NoOpTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                       after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                   count: Int) {

        }
    }
}
