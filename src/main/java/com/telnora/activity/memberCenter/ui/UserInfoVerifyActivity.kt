/*
 * Screen where the user enters a verification code and a name to be checked before registering. A
 * tap checks that both fields are filled, then hands them to UserInfoVerifyPresenter, which calls
 * back into verifyResult or showError because this activity is its VerifyView. The submitEnabled
 * flag blocks more submissions until one of those callbacks resets it. If the check succeeds and
 * isRegister is false, it opens NewRegisterActivity2 with the returned otherID and finishes.
 */
package com.telnora.activity.memberCenter.ui

import android.content.Intent
import android.os.Bundle

import com.telnora.activity.R
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.memberCenter.presenter.UserInfoVerifyPresenter
import com.telnora.activity.memberCenter.view.VerifyView
import com.telnora.activity.util.StringUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.TypefaceEditText
import com.telnora.activity.widget.TypefaceTextView

import org.json.JSONObject

class UserInfoVerifyActivity : BaseActivity(), VerifyView {

    private var presenter: UserInfoVerifyPresenter? = null
    private var forgetOrRegist: Int = -1
    /**
     * Read from the launch arguments, defaulting to false when absent, and passed unchanged to the
     * registration screen.
     */
    private var needLoginIntoApp: Boolean = false
    /**
     * False from the moment a request is sent until verifyResult or showError runs.
     */
    private var submitEnabled = true

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(t: String?) {
        // Allow another attempt after a failed request
        submitEnabled = true
    }

    fun showException(exception: String?) {
    }

    override fun showNetError() {

    }

    override fun getTitleText(): String? {
        return "注册用户身份验证"
    }

    override fun showsTitleBar(): Boolean {
        return true
    }

    override fun initArguments(bundle: Bundle?) {
        forgetOrRegist = bundle!!.getInt("isForgetOrRegist")
        needLoginIntoApp = bundle.getBoolean("need_login_into_app", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_verify
    }

    override fun initView() {
        // Created with this activity as its view, so the presenter's callbacks arrive in showError
        // and verifyResult below.
        presenter = UserInfoVerifyPresenter(this)
    }

    override fun initData() {
        findViewById<TypefaceTextView>(R.id.btn_user_info_verify).setOnClickListener {
            // Ignore taps while a request is pending or on rapid repeats
            if (!submitEnabled) return@setOnClickListener
            if (ClickUtil.isFastClick()) return@setOnClickListener
            // The code is checked before the name, so when both are empty only the code toast
            // appears. The fields are read again when the request is sent.
            if (StringUtils.isEmpty(findViewById<TypefaceEditText>(R.id.edit_verify_pwd).text.toString())) {
                ToastUtils.showToast(mContext, "身份验证码不能为空")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<TypefaceEditText>(R.id.edit_verify_name).text.toString())) {
                ToastUtils.showToast(mContext, "姓名不能为空")
                return@setOnClickListener
            }
            // Cleared only after both checks pass, so a validation toast does not lock the button.
            submitEnabled = false
            presenter?.verifyUserInfo(findViewById<TypefaceEditText>(R.id.edit_verify_pwd).text.toString(), findViewById<TypefaceEditText>(R.id.edit_verify_name).text.toString())
        }
    }

    override fun verifyResult(string: String?) {
        submitEnabled = true
        // The response must be a JSON object with a boolean success. On success it must also carry
        // otherID and isRegister; otherwise it carries msg.
        val json = JSONObject(string)
       if(json.getBoolean("success")){
           var otherID = json.getString("otherID")
           // When isRegister is false, registration starts with isForgetOrRegist 0 and
           // isFromVerify true, and this screen closes. When it is true, the user stays here and
           // sees a long toast.
           if (!json.getBoolean("isRegister")){
               ToastUtils.showToast(mContext,"验证成功，请开始注册")
               val intent = Intent(mContext, NewRegisterActivity2::class.java)
               val bundle = Bundle()
               bundle.putInt("isForgetOrRegist", 0)
               bundle.putString("otherID", otherID)
               bundle.putBoolean("isFromVerify", true)
               bundle.putBoolean("need_login_into_app", needLoginIntoApp)
               intent.putExtras(bundle)
               startActivity(intent)
               finish()
           } else {
               ToastUtils.showLongToast(mContext,"该验证信息已被验证过，请确认后再提交。")
           }

       }else{
           // On failure, the server's msg text is shown as a long toast.
           ToastUtils.showLongToast(mContext,json.getString("msg"))
       }
    }


}
