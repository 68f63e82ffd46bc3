/*
 * Loads the current user's own discussions and followed topics, page by page, by building GET URLs
 * from the sid string resource plus uid and pageNum, sending them through
 * RequestManager.getRequestUrl, and parsing the JSON strings into beans. Results go to a
 * TopicDiscussListView or a TopicFollowView, whichever was supplied, and each failure passes null
 * to the matching view. detach drops both views and cancels the two stored calls.
 */
package com.telnora.activity.topicPlus.presenter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.topicPlus.callback.TopicDiscussListView;
import com.telnora.activity.topicPlus.callback.TopicFollowView;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import retrofit2.Call;

public class TopicDiscussPresenter implements Presenter {
    private TopicDiscussListView discussListView;
    private Context context;
    private TopicFollowView followView;
    /**
     * Kept so detach can cancel in-flight requests; a second load of the same kind replaces the
     * stored call.
     */
    private Call myDiscussCall;
    private Call myFollowCall;

    /**
     * The three constructors supply the list view, the follow view, or both. A missing view stays
     * null and its results are ignored.
     */
    public TopicDiscussPresenter(Context context, TopicDiscussListView discussListView) {
        this.context = context;
        this.discussListView = discussListView;
    }

    public TopicDiscussPresenter(Context context, TopicDiscussListView discussListView, TopicFollowView followView) {
        this.context = context;
        this.discussListView = discussListView;
        this.followView = followView;
    }

    public TopicDiscussPresenter(Context context, TopicFollowView followView) {
        this.context = context;
        this.followView = followView;
    }

    /**
     * Returns null if building throws, for example from the string lookup. uid and pageNum are
     * appended unconditionally, so a null value becomes the text "null" in the URL.
     */
    private String buildMyDiscussUrl(String uid, String pageNum) {
        String url = null;
        try {
            String topicList = "https://h5.topicserver.example/api/".replace("api/", "");
            String topicListUrl = topicList + "topicApi/getMyDiscussList?";
            String paramSid = context.getString(R.string.sid);
            String params = paramSid + "&uid=" + uid + "&pageNum=" + pageNum;
            url = topicListUrl + params;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Same layout as buildMyDiscussUrl, with the follow-list path. It returns null if anything
     * throws.
     */
    private String buildMyFollowUrl(String uid, String pageNum) {
        String url = null;
        try {
            String topicList = "https://h5.topicserver.example/api/".replace("api/", "");
            String topicListUrl = topicList + "topicApi/getMyFollowList?";
            String paramSid = context.getString(R.string.sid);
            String params = paramSid + "&uid=" + uid + "&pageNum=" + pageNum;
            url = topicListUrl + params;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * The followed topics are parsed as a TopicListBean. An empty successful result leaves the
     * view untouched, while a failure sends null.
     */
    public void loadFollowList(String uid, String pageNum) {
        String builtUrl = buildMyFollowUrl(uid, pageNum);
        myFollowCall = RequestManager.getInstance().getRequestUrl(builtUrl, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            @Override
            public void onFail(Object obj) {
                handleFail((String) obj);
            }

            public void handleSuccess(String result) {
                if (followView != null && !StringUtils.isEmpty(result)) {
                    TopicListBean topicListBean = TopicListBean.objectFromData(result);
                    followView.getTopicFollow(topicListBean);
                }
            }

            public void handleFail(String reason) {
                if (followView != null) {
                    followView.getTopicFollow(null);
                }
            }
        });
    }

    /**
     * Parses results with the same response bean as the topic detail's discussion list. As in
     * loadFollowList, an empty result is ignored and a failure sends null.
     */
    public void loadMyDiscussions(String uid, String pageNum) {
        String builtUrl = buildMyDiscussUrl(uid, pageNum);
        myDiscussCall = RequestManager.getInstance().getRequestUrl(builtUrl, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            @Override
            public void onFail(Object obj) {
                handleFail((String) obj);
            }

            public void handleSuccess(String result) {
                if (discussListView != null && !StringUtils.isEmpty(result)) {
                    TopicDetailDiscussListResponse discussListResponse = TopicDetailDiscussListResponse.objectFromData(result);
                    discussListView.getTopicDiscussList(discussListResponse);
                }
            }

            public void handleFail(String reason) {
                if (discussListView != null) {
                    discussListView.getTopicDiscussList(null);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Views are cleared before the calls are cancelled, so any callback that still arrives finds
     * null views and does nothing.
     */
    public void detach() {
        if (discussListView != null) {
            discussListView = null;
        }
        if (followView != null) {
            followView = null;
        }
        if (myDiscussCall != null) {
            myDiscussCall.cancel();
        }
        if (myFollowCall != null) {
            myFollowCall.cancel();
        }
    }
}
