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
 * Screen whose title bar is turned off; it listens for login events between initViews and
 * onDestroy.
 */
class KotlinActivityK : BaseActivity() {
    private var adValue: String? = null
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
    override fun usesTitleBar(): Boolean {
        return false;
    }
    /* 获取传递数据 */
    override fun readExtras(savedInstanceState: Bundle?) {
        // A null bundle leaves adValue null.
        adValue = savedInstanceState?.getString("ad");
    }

    /** 获取layout资源  */
    override fun getLayoutResId(): Int {
        return R.layout.activity_kotlin
    }
    /** * 初始化组件 */
    override fun initViews() {
        setSwipeBackEnable(false)
        // The subscriber is sticky, so the last posted AccountHolder may be delivered to onLogin
        // on the main thread as soon as this registers.
        EventBus.getDefault().register(this)
        tvLoginCountryCode.setOnClickListener(View.OnClickListener {
            ToastUtils.showToast(mContext, "Country Code")
        })
        editPhoneNum.setOnClickListener(object  : View.OnClickListener {
            override fun onClick(v: View) {
                // Reacts only while the view is in its pressed state.
                if (v.isPressed) {
                    ToastUtils.showToast(mContext, "view is press ,Phone Num")
                }
            }
        })
        // Every callback of this watcher is empty, so typing triggers nothing.
        editPhoneNum.addTextChangedListener(NoOpTextWatcher())
    }

    /* 加载数据 */
    override fun initData() {
        adValue = "1"
        pageType = 1
    }
    /** 接收登录事件  */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLogin(loginInfoMessageEvent: EventMessages.AccountHolder) {
        if (loginInfoMessageEvent.account != null) {
            // Logs only when an account is present.
            LogUtil.debug(TAG_LOG, TAG_LOG + ",account:"
                    + Account.getPostUserInfo(loginInfoMessageEvent.account, "pwd"))
        }
    }

    @OnClick(2131755362)
    fun onClick(view: View) {
        when (view.id) {
            R.id.left_btn -> onBackPressed()
            R.id.edt_regist_code -> ToastUtils.showToast(mContext, "input code")
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * TextWatcher whose callbacks all do nothing.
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
