/*
 * Fetches the points-mall address for the user with one GET request and hands it to a
 * HomeMallUrlListener. loadMallUrl (or its alias getMallUrl) lazily takes the shared
 * RequestManager, builds the query in buildMallUrl, and reads the answer with parseMallUrl inside
 * the request callback. A non-empty address is also written to ReaderApplication's mallUrl. A
 * failed or empty answer leaves the last good address stored there, while the listener still gets
 * "".
 */
package com.telnora.activity.jifenMall;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 取积分商城地址。
 * <p>
 * The app's score service builds the mall's sign-in-free address for the user:
 * GET https://h5.scoreservice.example/api/getMallUrl?sid=..[&uid=..][&redirect=..] answers
 * {"success":true,"url":"https://..."}. The address is kept in ReaderApplication.mallUrl and
 * handed to the listener ("" when it cannot be had).
 */
public class MallPresenter {

    private static final String TAG = "MallPresenter";
    private static final String MALL_URL_API = "https://h5.scoreservice.example/api/getMallUrl?";

    /**
     * May be null; both callback paths check it before reporting.
     */
    private HomeMallUrlListener listener;
    private RequestManager requestManager;

    public MallPresenter(HomeMallUrlListener listener) {
        this.listener = listener;
    }

    /**
     * 准备请求
     */
    public void init() {
        // Lazy, so repeated init or start calls keep the first RequestManager instance.
        if (requestManager == null) {
            requestManager = RequestManager.getInstance();
        }
    }

    /** 同 {@link #init()} */
    public void start() {
        init();
    }

    /**
     * 取积分商城地址
     *
     * @param uid      登录用户id，未登录为null
     * @param redirect 登录后要回到的商城页面，没有为null
     */
    public void loadMallUrl(String uid, String redirect) {
        // Calling init here means callers need not call init or start before loading.
        init();
        requestManager.getRequest(buildMallUrl(uid, redirect), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                String url = parseMallUrl(result == null ? null : result.toString());
                LogUtil.d(TAG, TAG + "-loadMallUrl-" + url);
                if (!StringUtils.isEmpty(url)) {
                    ReaderApplication.getInstace().mallUrl = url;
                }
                if (listener != null) {
                    listener.getHomeMallUrl(url == null ? "" : url);
                }
            }

            @Override
            public void onFail(Object error) {
                LogUtil.d(TAG, TAG + "-loadMallUrl-fail-" + error);
                if (listener != null) {
                    listener.getHomeMallUrl("");
                }
            }
        });
    }

    /** 同 {@link #loadMallUrl(String, String)} */
    public void getMallUrl(String uid, String redirect) {
        loadMallUrl(uid, redirect);
    }

    private String buildMallUrl(String uid, String redirect) {
        StringBuilder sb = new StringBuilder(MALL_URL_API);
        // The sid string resource is appended as it stands, right after the '?'. Because of that,
        // each optional part below starts with '&'.
        sb.append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        if (!StringUtils.isEmpty(uid)) {
            sb.append("&uid=").append(uid);
        }
        if (!StringUtils.isEmpty(redirect)) {
            // The redirect is URL-encoded as UTF-8 because it is itself an address placed inside
            // this query. If encoding throws, the error is only logged and the request still goes
            // out.
            try {
                sb.append("&redirect=").append(URLEncoder.encode(redirect, "UTF-8"));
            } catch (Exception e) {
                LogUtil.d(TAG, TAG + "-encode redirect fail-" + e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * 回复里的地址：{"url":...}，或直接是地址
     */
    private static String parseMallUrl(String response) {
        // A null or empty answer gives "". onSuccess passes null here for a null result, so that
        // case ends here too.
        if (StringUtils.isEmpty(response)) {
            return "";
        }
        String text = response.trim();
        // An answer that is already an address after trimming spaces is used directly. Anything
        // else is read as JSON, and only its "url" member counts, so unparsable text or a missing
        // member gives "".
        if (text.startsWith("http://") || text.startsWith("https://")) {
            return text;
        }
        try {
            JSONObject json = new JSONObject(text);
            return json.optString("url", "");
        } catch (Exception e) {
            return "";
        }
    }
}
