/*
 * Lets a user set a new password for the phone number passed in the launch arguments. A submit
 * click runs submitValidation, which reads both inputs and, on the first failed check, posts an
 * EventMessages code to the default EventBus; this activity subscribes to that bus itself and
 * turns each code into a toast on the main thread. Valid input is packed by buildRequestParams and
 * handed to ForgetPwdPresenter, which reports back through the ForgetView callbacks, ending in
 * forgetComplete. Events are only received between the register call in initView and the
 * unregister call in onDestroy.
 */
package com.telnora.activity.memberCenter.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.view.ForgetView;
import com.telnora.activity.memberCenter.presenter.ForgetPwdPresenter;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.util.CryptUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceButton;
import com.telnora.activity.widget.TypefaceEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealForgetPWActivity extends BaseActivity implements ForgetView
{

    private String TAG = "DealForgetPWActivity";
    /**
     * These codes are shared by the posting side and receivedForgetPwdEvent, so a new code needs a
     * matching case there to show anything.
     */
    private final int codeServerError = 3;
    private final int codeNetError = 4;
    private final int codeEmptyInput = 5;
    private final int codeEmailFormatError = 6;
    private final int codePasswordLengthError = 7;
    private final int codePasswordConfirmError = 8;
    private final int codeSuccess = 9;    // (修改密码成功)
    private final int codeFail = 10;    // (修改密码失败)

    private String phoneNumber;
    private String signSecret = "";
    private ForgetPwdPresenter presenter;

    public String PASSWORD;
    public String PASSWORD_CONFIRM;

    @OnClick({R.id.forgetpwBtn} )
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.forgetpwBtn:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceButton forgetpwBtn;

    @Override
    protected void initArguments(Bundle arguments)
    {
        // A missing "phone" entry leaves phoneNumber null; it then goes into the request map as
        // null and into the sign source as the text "null".
        phoneNumber = arguments.getString("phone");
    }

    @Override
    protected boolean isSwipeBackEnabled()
    {
        return false;
    }

    @Override
    protected boolean showsTitleBar()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.modify_password);
    }

    @Override
    public void leftMoveEvent()
    {

    }

    @Override
    public void rightMoveEvent()
    {
        finish();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.forgetpdactivity;
    }

    @Override
    protected void initView()
    {
        // Registering here, before any click can post, is what lets submitValidation's error codes
        // reach receivedForgetPwdEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData()
    {
        // The presenter gets this activity as its ForgetView, so its loading and completion calls
        // land on the methods below.
        presenter = new ForgetPwdPresenter(this);

    }

    @Override
    public void showLoading()
    {
        // The button stays disabled while a request is pending, so a second submit can't be sent
        // until hideLoading runs.
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);
    }

    @Override
    public void hideLoading()
    {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);
    }

    @Override
    public void showNetError()
    {

    }

    public void showException(String msg)
    {
    }

    @Override
    public void showError(String msg)
    {

    }

    /**
     * 校验通过后提交修改密码请求
     */
    private void submitForm()
    {
        if(submitValidation())
        {
            presenter.forgetPwd(buildRequestParams());
        }

    }

    /**
     * 检查密码不为空、长度为6到15位，且两次输入的密码一致
     */
    private boolean submitValidation()
    {
        // Checks run in order and stop at the first failure, so one message is posted per attempt.
        // Example: "abc12" (length 5) yields codePasswordLengthError whatever the confirmation
        // holds, while "abc123" with confirmation "abc124" passes the 6 to 15 length check and
        // yields codePasswordConfirmError.
        boolean isCorrect = false;
        PASSWORD = forgetpwPassword.getText().toString();
        PASSWORD_CONFIRM = forgetpwTwoPassword.getText().toString();
        if(PASSWORD.equals(""))
        {
            EventBus.getDefault().post(new EventMessages(codeEmptyInput, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO)));
        } else
        {
            // Length counts the untrimmed text, so spaces count toward the 6 to 15 range.
            if(PASSWORD.length() < 6 || PASSWORD.length() > 15)
            {
                EventBus.getDefault().post(new EventMessages(codePasswordLengthError, getString(R.string.PASSWORD_LENTH_ERROR_INFO)));
            } else
            {
                if(!PASSWORD.equals(PASSWORD_CONFIRM))
                {
                    EventBus.getDefault().post(new EventMessages(codePasswordConfirmError, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO)));
                } else
                {
                    isCorrect = true;
                }
            }
        }
        return isCorrect;
    }

    private HashMap buildRequestParams()
    {
        // Any exception while encrypting or signing makes this method return null rather than a
        // partly filled map.
        HashMap requestMap = null;
        try
        {
            requestMap = new HashMap();
            requestMap.put("mobile", phoneNumber);
            requestMap.put("password", CryptUtil.encrypt(forgetpwPassword.getText().toString()));

            requestMap.put("", getResources().getString(R.string.post_sid));    // 获取sid
            // 获取sign
            String signSource = getResources().getString(R.string.post_sid) + "|" + phoneNumber + "|" + CryptUtil.encrypt(forgetpwPassword.getText().toString());

            // The sign covers sid, phone and encrypted password joined by "|"; for sid S, phone
            // 123 and ciphertext E the source is S|123|E.
            String sign = SignUtil.sign(signSecret, signSource);
            LogUtil.log(TAG, LOG_TAG + "a_sign:" + sign);

            requestMap.put("sign", sign);
        }catch (Exception e)
        {
            requestMap = null;
        }
        return requestMap;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whichever thread posted, which the toast calls
     * need. The text carried in the event is ignored; each toast string is looked up again from
     * the code, and an unknown code shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(EventMessages message)
    {
        switch(message.code)
        {
            case codeServerError:
                ToastUtils.showToast(mContext, getString(R.string.SERVER_ERROR_INFO));
                break;
            case codeNetError:
                ToastUtils.showToast(mContext, getString(R.string.NET_ERROR_INFO));
                break;
            case codeEmptyInput:
                ToastUtils.showToast(mContext, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO));
                break;
            case codeEmailFormatError:
                ToastUtils.showToast(mContext, getString(R.string.EMAIL_FORMATE_ERROR_INFO));
                break;
            case codePasswordLengthError:
                ToastUtils.showToast(mContext, getString(R.string.PASSWORD_LENTH_ERROR_INFO));
                break;
            case codePasswordConfirmError:
                ToastUtils.showToast(mContext, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO));
                break;
            case codeSuccess:
                ToastUtils.showToast(mContext, getString(R.string.FORGETPW_SUCCESS_INFO));
                break;
            case codeFail:
                ToastUtils.showToast(mContext, getString(R.string.RORGETPW_FAIL_INFO));
                break;
        }
    }

    @Override
    public void forgetComplete(Account object)
    {
        // A null Account is treated the same as a reported failure.
        if (object != null && object.isSuccess())
        {
            EventBus.getDefault().post(new EventMessages(codeSuccess, getString(R.string.FORGETPW_SUCCESS_INFO)));
        }
        else
        {
            EventBus.getDefault().post(new EventMessages(codeFail, getString(R.string.RORGETPW_FAIL_INFO)));
        }
        // The activity closes after either outcome; finish only schedules destruction, so the
        // subscription is still active when the event above is posted.
        finish();
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
