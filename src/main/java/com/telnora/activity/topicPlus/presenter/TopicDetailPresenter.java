/*
 * Presenter for a topic's detail screen and its discussions: it builds request URLs from the sid
 * string resource and optional IDs, issues GET requests through RequestManager, and parses the
 * JSON strings into response beans for whichever view interface it was built with. loadTopicDetail
 * loads the topic info first and, only on success, chains loadDiscussList with the same IDs, so
 * the loading indicator spans both requests. publishDiscuss sends a signed parameter map and
 * passes the raw result to its caller, and loadDiscussContent fills a single discussion view.
 * detach cancels the two stored calls and drops the detail view.
 */
package com.telnora.activity.topicPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.telnora.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.telnora.activity.topicPlus.callback.TopicCallback;
import com.telnora.activity.topicPlus.callback.TopicDetailView;
import com.telnora.activity.topicPlus.callback.TopicDiscussContentView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class TopicDetailPresenter implements Presenter {
    private TopicDetailView detailView;
    private TopicCallback infoView;
    private TopicDiscussContentView discussContentView;
    /**
     * Kept only so that detach can cancel them; the calls made by publishDiscuss and
     * loadDiscussContent are not stored.
     */
    private Call topicCall;
    private Call discussCall;

    /**
     * Each constructor sets exactly one view and leaves the other two null, so each method only
     * updates the UI when the view it checks was given here.
     */
    public TopicDetailPresenter(TopicCallback infoView) {
        this.infoView = infoView;
    }

    public TopicDetailPresenter(TopicDiscussContentView discussContentView) {
        this.discussContentView = discussContentView;
    }

    public TopicDetailPresenter(TopicDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void init() {

    }

    /**
     * Loading is shown at the start and is hidden only by the chained discussion request or by a
     * failure. A success with an empty result does nothing, so the loading indicator stays up.
     */
    public void loadTopicDetail(final String topicId, final String uId, final String pageNum) {
        String topicUrl = buildTopicInfoUrl(topicId, uId);
        topicCall = RequestManager.getInstance().getRequest(topicUrl, new RequestCallback() {
            @Override
            public void onStart() {
                if (detailView != null)
                    detailView.showLoading();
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
                if (detailView != null && !StringUtils.isEmpty(result)) {
                    TopicDetailMainInfoResponse topicDetailMainInfoResponse = TopicDetailMainInfoResponse.objectFromData(result);
                    detailView.setTopicDetailBaseInfo(topicDetailMainInfoResponse);
                    // The same topicId, uId and pageNum are passed on, so the discussion page is
                    // requested only after the topic info has been applied to the view.
                    loadDiscussList(topicId, uId, pageNum);
                }
            }

            // Clears the base info before hiding the loading indicator and showing the reason, so
            // the view does not keep stale topic data.
            public void handleFail(String reason) {
                if (detailView != null) {
                    detailView.setTopicDetailBaseInfo(null);
                    detailView.hideLoading();
                    detailView.showError(reason);
                }
            }
        });

    }

    /**
     * Can also be called alone to load a further page. uId is accepted but not used in the URL.
     */
    public void loadDiscussList(final String topicId, final String uId, String pageNum) {
        String discussUrl = buildDiscussListUrl(topicId, pageNum);
        discussCall = RequestManager.getInstance().getRequest(discussUrl, new RequestCallback() {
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
                if (detailView != null && !StringUtils.isEmpty(result)) {
                    TopicDetailDiscussListResponse discussListResponse = TopicDetailDiscussListResponse.objectFromData(result);
                    detailView.setTopicDetailDiscussListData(discussListResponse);
                    detailView.hideLoading();
                }
            }

            public void handleFail(String reason) {
                if (detailView != null) {
                    detailView.hideLoading();
                    detailView.showError(reason);
                }
            }
        });
    }

    /**
     * callback is called directly with no null check, so callers must pass one. Both outcomes are
     * forwarded as raw strings without parsing.
     */
    public void publishDiscuss(String content, String uid, String publishStatus, String topicID, ArrayList<String> images, final RequestCallback<String> callback) {
        String insertDiscussUrl = buildInsertDiscussUrl();
        HashMap commitTopicDiscussContentHashMap = buildPublishParams(content, uid, publishStatus, topicID, images);
        RequestManager.getInstance().getWithParams(insertDiscussUrl, commitTopicDiscussContentHashMap, new RequestCallback() {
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
                callback.onSuccess(result);
            }

            public void handleFail(String reason) {
                callback.onFail(reason);
            }
        });
    }

    /**
     * The call is not stored, so detach does not cancel it. A failure sets null content so the
     * view can react to the error.
     */
    public void loadDiscussContent(String contentId) {
        String discussUrl = buildDiscussContentUrl(contentId);
        RequestManager.getInstance().getRequest(discussUrl, new RequestCallback() {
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
                if (!StringUtils.isEmpty(result) && discussContentView != null) {
                    TopicDiscussContentResponse discussContentResponse = TopicDiscussContentResponse.objectFromData(result);
                    discussContentView.setTopicDiscussContent(discussContentResponse);
                }
            }

            public void handleFail(String reason) {
                if (discussContentView != null)
                    discussContentView.setTopicDiscussContent(null);
            }
        });
    }

    /**
     * The discussion ID is appended only when it is non-empty. Otherwise the URL carries just the
     * sid parameters.
     */
    private String buildDiscussContentUrl(String discussId) {
        String commitDiscussContentUrl = "".replace("api/", "") + "topicApi/getTopicDiscussContent?";
        String commitDiscussContentParams = "" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
        if (!StringUtils.isEmpty(discussId))
            commitDiscussContentParams += (!StringUtils.isEmpty(discussId) ? "&discussID=" + discussId : "");
        return commitDiscussContentUrl + commitDiscussContentParams;
    }

    private String buildTopicInfoUrl(String tId, String uid) {
        // The base address has its "api/" segment removed before the "topicApi/" path is appended.
        // topicID and uid are each added only when non-empty, so a topic "12" with an empty uid
        // yields only "&topicID=12" after the sid.
        String commitTopicInfoUrl = "https://h5.topicserver.example/api/".replace("api/", "") + "topicApi/getTopicInfo?";
        String commitTopicInfoParams = "" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
        if (!StringUtils.isEmpty(tId))
            commitTopicInfoParams += (!StringUtils.isEmpty(tId) ? "&topicID=" + tId : "");
        if (!StringUtils.isEmpty(uid))
            commitTopicInfoParams += (!StringUtils.isEmpty(uid) ? "&uid=" + uid : "");
        return commitTopicInfoUrl + commitTopicInfoParams;
    }

    private String buildDiscussListUrl(String tId, String currentPage) {
        String commitDiscussListUrl = "https://h5.topicserver.example/api/".replace("api/", "") + "topicApi/getDiscussList?";
        String commitDiscussListParams = "" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
        if (!StringUtils.isEmpty(tId))
            commitDiscussListParams += (!StringUtils.isEmpty(tId) ? "&topicID=" + tId : "");
        // pageNum is likewise dropped when empty, leaving the page choice to the server.
        commitDiscussListParams += (!StringUtils.isEmpty(currentPage) ? "&pageNum=" + currentPage : "");
        return commitDiscussListUrl + commitDiscussListParams;
    }

    private String buildInsertDiscussUrl() {
        return "https://h5.topicserver.example/api/".replace("api/", "") + "topicApi/insertDiscuss";
    }

    /**
     * The result is a raw map of form values: the sid, topicID, uid, publishStatus, content and
     * sign, plus the images as JSON when there are any.
     */
    private HashMap buildPublishParams(String content, String uid, String publishStatus, String topicID, ArrayList<String> images) {
        HashMap getCommitTopicDiscussContentHashMap = new HashMap();
        // Any exception is swallowed, so the caller gets whatever entries were added before it was
        // thrown, possibly without the sign or images.
        try {
            // The signed text is sid + uid + topicID + content concatenated in that order, with no
            // separators.
            String signature = SignUtil.sign("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+ uid + topicID + content);
            getCommitTopicDiscussContentHashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            getCommitTopicDiscussContentHashMap.put("topicID", topicID);
            getCommitTopicDiscussContentHashMap.put("uid", uid);
            getCommitTopicDiscussContentHashMap.put("publishStatus", publishStatus);
            getCommitTopicDiscussContentHashMap.put("content", content);
            getCommitTopicDiscussContentHashMap.put("sign", signature);
            // A null or empty list adds no images entry. Otherwise the JSON has the form
            // {"pics":[{"url":...},...]}, in list order.
            if (images != null && images.size() > 0) {
                JSONObject json = new JSONObject();
                JSONArray imagesArray = new JSONArray();
                for (String imageUrl : images) {
                    JSONObject arrayObject = new JSONObject();
                    arrayObject.put("url", imageUrl);
                    imagesArray.put(arrayObject);
                }
                json.put("pics", imagesArray);
                getCommitTopicDiscussContentHashMap.put("", json.toString());
            }
            LogUtil.debug("getUpdataArticalHashMapInfo", "getCommitTopicDiscussContentHashMap:" + getCommitTopicDiscussContentHashMap.toString());
        } catch (Exception e) {
        }
        return getCommitTopicDiscussContentHashMap;
    }

    /**
     * Only detailView is cleared, so later callbacks skip detail-view updates, while views passed
     * to the other constructors stay referenced.
     */
    public void detach() {
        if (detailView != null) {
            detailView = null;
        }
        if (topicCall != null) {
            topicCall.cancel();
        }
        if (discussCall != null) {
            discussCall.cancel();
        }
    }
}
