/*
 * Reports point-earning user actions to a remote score service and spreads the outcome over
 * EventBus. A lazily built singleton holds the application's CacheManager. commitScoreBehavior
 * posts sid, uid and an action code. On success with a positive score it shows a toast, posts a
 * ScoreUpdate that carries only the earned points and calls fetchUserBaseInfo, whose reply becomes
 * a second ScoreUpdate with totals and profile fields. It then stores a refresh marker for the
 * points mall in the cache. Failures are only logged or ignored.
 */
package com.telnora.activity.common;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.AccountBaseInfo;
import com.telnora.activity.newsdetail.model.UserBehaviorManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ScoreManager {

    private CacheManager cache;


    private ScoreManager() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }


    /**
     * 双重锁定
     */
    private static volatile ScoreManager instance = null;


    public static ScoreManager getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field and the second null check inside the lock
            // let only one instance be built. The lock object is the UserBehaviorManager class.
            synchronized (UserBehaviorManager.class) {
                if (instance == null) {
                    instance = new ScoreManager();
                }
            }
        }

        return instance;
    }

    public void fetchUserBaseInfo(String uid) {
        RequestManager.getInstance().getRequest(buildUserInfoUrl(uid), new RequestCallback() {
            @Override
            public void onFail(Object data) {
                // The callback data is cast to String, so it must be the response body as text.
                handleFail((String) data);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String result) {
                // When parsing yields null, no event is posted.
                AccountBaseInfo accountInfo = AccountBaseInfo.objectFromData(result);
                if (accountInfo != null) {
                    LogUtil.log(DataAnalysisService.TAG, DataAnalysisService.TAG + "-getUserBaseInfo-0-" + result);
                    // score is 0 here because this event carries totals (scores), the invite
                    // count, interaction counts and profile fields, not the points just earned.
                    EventMessages.ScoreUpdate scoreUpdate = new EventMessages.ScoreUpdate(accountInfo.getScores(), 0, accountInfo.getInviteNum(), accountInfo.getInteraction(), accountInfo.getNickName(), accountInfo.getAddress(), accountInfo.getFaceUrl());
                    EventBus.getDefault().post(scoreUpdate);
                }
            }

            // A failed lookup posts nothing, so subscribers keep the values they last received.
            public void handleFail(String result) {
            }
        });
    }

    /**
     * 管理积分增减操作
     *
     * @param uType 1：注册成功；2：登录成功；3：评论成功；4：分享成功；5：阅读成功
     * @param uid   用户id
     */
    public synchronized void commitScoreBehavior(final String uType, final String uid) {
        // This uses the post_sid resource, not the sid resource that buildUserInfoUrl appends.
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);

        RequestManager.getInstance().postWithParams(buildScoreEventUrl(), buildScoreParams(sid, uid, uType), new RequestCallback() {
            @Override
            public void onFail(Object data) {
                handleFail((String) data);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String data) {

                LogUtil.log("-CommitJiFenUserBehavior-", "-CommitJiFenUserBehavior-onSuccess-" + data);

                // Empty bodies and replies not flagged as success are dropped without a toast or
                // event.
                if (!StringUtils.isEmpty(data)) {
                    JiFenResponse response = JiFenResponse.objectFromData(data);
                    if (response != null && response.isSuccess()) {
                        // For example, uType "4" with score 5 shows the share message, then 5,
                        // then the points unit. For a code outside 1–5, getScoreMessage returns
                        // null, which the concatenation prints as "null".
                        if (response.getScore() > 0) {
                            String msgTips = getScoreMessage(uType);
                            ToastUtils.showToast(ReaderApplication.getInstace(), msgTips + response.getScore() + ReaderApplication.getInstace().getString(R.string.scoreMallUnit));
                            //积分更新后，重新调用接口，请求最新的用户信息数据
                            EventBus.getDefault().post(new EventMessages.ScoreUpdate(0, response.getScore(), 0, null));

                            // The points event goes out first; fetchUserBaseInfo posts its totals
                            // event later, when its own request completes.
                            fetchUserBaseInfo(uid);
                            // Leaves the value "1" under score_mall_url_refresh in the shared
                            // cache; 240 is passed as put's third argument.
                            cache.put("score_mall_url_refresh", "1", 240);
                        }
                    }
                }
            }

            public void handleFail(String ex) {
                LogUtil.log("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior-onFail:" + ex);
            }
        });
    }

    private String getScoreMessage(String type) {
        String messageRes = null;
        // A String switch throws NullPointerException when type is null; unlisted codes fall
        // through and return null.
        switch (type) {
            case "5":
                messageRes = ReaderApplication.getInstace().getResources().getString(R.string.jifen_read_success);
                break;
            case "3":
                messageRes = ReaderApplication.getInstace().getResources().getString(R.string.jifen_commont_success);
                break;
            case "4":
                messageRes = ReaderApplication.getInstace().getResources().getString(R.string.jifen_share_success);
                break;
            case "2":
                messageRes = ReaderApplication.getInstace().getResources().getString(R.string.jifen_login_success);
                break;
            case "1":
                messageRes = ReaderApplication.getInstace().getResources().getString(R.string.jifen_register_success);
                break;
        }
        return messageRes;
    }

    private String buildUserInfoUrl(String uid) {
        // The sid resource text is placed directly after '?' with no key of its own, followed by
        // &uid=.
        return "https://h5.scoreservice.example/api/getUserBaseInfo?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&uid=" + uid;
    }

    private String buildScoreEventUrl() {
        return "https://h5.scoreservice.example/api/scoreEvent?";
    }

    /**
     * Form fields sent with every score event: the sid, the user id and the action code.
     */
    private HashMap buildScoreParams(String sid, String uid, String uType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("uid", uid);
        params.put("uType", uType);
        return params;
    }
}
