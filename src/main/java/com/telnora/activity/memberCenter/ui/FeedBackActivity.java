/*
 * Collects a free-text feedback message and uploads it. Typing updates a live character counter;
 * the commit button trims the text, fills in user id, nickname and device id, and if
 * validateContent accepts the text, hides the keyboard and sends the sid and content through
 * RequestManager's putWithParams. The isSubmitting flag is raised before sending and cleared by
 * the success and failure handlers. While it is raised, the toolbar home item, onBackPressed and
 * the hardware back key only show a toast; otherwise empty input finishes at once and non-empty
 * input calls cancelAction.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity
{

    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TypefaceTextView tvFeedbackWordnum;
    @Bind(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    private boolean isSubmitting = false;    // 是否正在提交，如果正在提交，则全部不能动

    private String content;
    private String nickName;
    private String userId;
    private String imei;

    /**
     * Nothing in this class assigns it, so unless it is set from outside, submitFeedback falls
     * back to user id "0" and the mobile-user nickname.
     */
    public Account account = null;

    @Override
    protected void initArguments(Bundle arguments)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.feedback_activity;
    }

    @Override
    protected boolean showsTitleBar()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.voice_replay);
    }

    @Override
    public void leftMoveEvent()
    {

    }

    @Override
    public boolean canBackFinish()
    {
        return false;
    }

    @Override
    public void rightMoveEvent()
    {
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled()
    {
        return false;
    }

    @Override
    protected void initView()
    {
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData()
    {
        edtFeedbackContent.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The counter shows the raw length including leading and trailing spaces, while
                // validateContent checks the trimmed text, so a count above 1000 can still pass
                // when the extra characters are whitespace.
                tvFeedbackWordnum.setText("" + s.length());
                if(s.length() > 1000)
                {
                    tvFeedbackWordnum.setTextColor(Color.parseColor(""));
                } else
                {
                    tvFeedbackWordnum.setTextColor(Color.parseColor(""));
                }
            }
        });
    }

    @OnClick({R.id.img_left_navagation_back, R.id.btn_feedback_commit} )
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.btn_feedback_commit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback()
    {
        // Trimming here makes text of only spaces count as empty in validateContent.
        content = edtFeedbackContent.getText().toString().trim();

        if(account != null)
        {
            userId = account.getUid() + "";
            nickName = account.getNickName();
        } else
        {
            userId = "0";
            nickName = getString(R.string.base_mobile_user);
        }

        imei = getIMEI(mContext);

        if(validateContent())
        {
            hideKeyboard(edtFeedbackContent);
            HashMap<String, String> commitMap = new HashMap<>();

            commitMap.put("", getResources().getString(R.string.post_sid));
            commitMap.put("content", content);

            // The flag is raised before the request starts, so a back press during the upload is
            // blocked.
            isSubmitting = true;
            postFeedback(getFeedbackUrl(), commitMap);
        }
    }

    private void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private String getFeedbackUrl()
    {
        return "https://h5.feedback-host.example/api/feedBack?";
    }


    public static String getIMEI(Context context)
    {
        // getDeviceId needs phone-state access and can throw SecurityException when the app lacks
        // it.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    private void postFeedback(String url, HashMap map)
    {
        // Both handlers cast the delivered object to String, so a non-String result or error would
        // throw ClassCastException.
        RequestManager.getInstance().putWithParams(url, map, new RequestCallback() {
            @Override
            public void onFailure(Object errorMsg) {
                handleFailure((String) errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFinish() {

            }

            public void handleSuccess(String response)
            {
                // The flag is cleared first, so even a null or empty response unlocks the back
                // paths; in that case no toast is shown and the screen stays open.
                isSubmitting = false;
                LogUtil.log(LOG_TAG, LOG_TAG + "-postSubmitFeedback-onSuccess-" + response);
                if(response != null && !response.equals(""))
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean, which ends in the same failure toast as a false value.
                        if(jsonObject.getBoolean("success"))
                        {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.ask_feedback_submint_success));
                            // Only a true success closes the screen; on failure the typed text
                            // stays for another try.
                            finish();
                        } else
                        {
                            ToastUtils.showToast(mContext, getString(R.string.upload_fail_replay));
                        }
                    } catch(JSONException e)
                    {
                        ToastUtils.showToast(mContext, getString(R.string.upload_fail_replay));
                    }

                    isSubmitting = false;
                }

            }

            public void handleFailure(String errorMsg)
            {
                ToastUtils.showToast(mContext, getString(R.string.upload_fail_replay));
                LogUtil.log(LOG_TAG, LOG_TAG + "-postSubmitFeedback-onFail-" + errorMsg);
                isSubmitting = false;
            }
        });
    }


    /**
     * 检查反馈的内容是否合格
     */
    private boolean validateContent()
    {
        // Returns true unless the trimmed text is empty or longer than 1000 chars; for example
        // 1000 characters pass and 1001 fail with the limit message. Each failure shows its own
        // long toast here.
        boolean validate = true;
        if(StringUtils.isEmpty(content))
        {
            Toast.makeText(mContext, getString(R.string.input_replay_content), Toast.LENGTH_LONG).show();
            validate = false;
        } else if(content.length() > 1000)
        {
            Toast.makeText(mContext, getString(R.string.input_replay_content_almit), Toast.LENGTH_LONG).show();
            validate = false;
        }
        return validate;
    }


    /**
     * 顶部返回按钮的监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home case is handled whatever the super call returns, and true is returned for every
        // item, so the menu event is always consumed.
        super.onOptionsItemSelected(item);
        switch(item.getItemId())
        {
            case R.id.home:
                if(isSubmitting)
                {
                    ToastUtils.showToast(mContext, getString(R.string.baoliao_now_tijiao));
                } else
                {
                    if(edtFeedbackContent.getText().toString().equals(""))
                    {
                        finish();
                    } else
                    {
                        cancelAction();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        if(isSubmitting)
        {
            ToastUtils.showToast(mContext, getString(R.string.baoliao_now_tijiao));
        } else
        {
            if(edtFeedbackContent.getText().toString().equals(""))
            {
                finish();
            } else
            {
                cancelAction();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean is = true;
        // Only the first back event of a press is handled and consumed by returning true; repeats
        // with a non-zero count and all other keys go to the superclass.
        if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {    // 拦截返回键
            if(isSubmitting)
            {
                ToastUtils.showToast(mContext, getString(R.string.baoliao_now_tijiao));
            } else
            {
                if(edtFeedbackContent.getText().toString().equals(""))
                {
                    finish();
                } else
                {
                    cancelAction();
                }
            }
        } else
        {
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }
}
