/*
 * Sends a follow request for a topic and reports the raw reply to a result view. follow builds the
 * endpoint with getFollowUrl and a signed parameter map with buildFollowParams, then issues a GET.
 * The reply goes to view.followResult with the same type value, or null goes there on failure.
 * clearView drops the view so that replies arriving afterwards are ignored.
 */
package com.telnora.activity.topicPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.topicPlus.callback.TopicFollowResultView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

public class TopicFollowPresenter implements Presenter {

    private TopicFollowResultView view;
    private String signKey="";

    public TopicFollowPresenter(TopicFollowResultView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    private String getFollowUrl() {
        String url= "https://h5.readerservice.example/api/";
        // Removing the api segment and appending topicApi/topicFollow? points the request at the
        // topic service root instead of the base API path.
        url=url.replace("api/","");
        url+="topicApi/";
        url+="topicFollow?";

        return url;
    }

    private HashMap buildFollowParams(String sid, String topicID, final int type) {

        HashMap hashMap = null;
        try {
            // The signature covers the post sid, the user id and the topic id, in that order,
            // keyed by signKey. Any exception from signing or from resource lookup makes the
            // method return null instead of a partial map.
            String sign= SignUtil.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+sid +topicID);
            hashMap = new HashMap();
            hashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("topicID", topicID);
            hashMap.put("uid",sid);
            hashMap.put("sign",sign);
            hashMap.put("type",type+"");
            LogUtil.debug("getTopicFollowHashMap","getTopicFollowHashMap-hashMap:"+hashMap);
        } catch (Exception e) {
            hashMap = null;
        }

        return hashMap;
    }

    public void follow(String sid,String topicID, final int type) {
        // Besides being sent as a parameter, type is passed back to followResult, so the view can
        // tell which kind of request a reply belongs to.
        RequestManager.getInstance().getWithParams(getFollowUrl(), buildFollowParams(sid,topicID,type), new RequestCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Object error) {
                handleFail((String) error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            void handleSuccess(String result){
                // An empty success body is dropped without calling the view, so the view hears
                // nothing in that case; a failure reports null instead.
                if (view != null && !StringUtils.isEmpty(result)) {
                    view.followResult(result,type);
                }
            }

            void handleFail(String error){
                if (view != null) {
                    view.followResult(null,type);
                }
            }
        });
    }


    /**
     * Call this when the view goes away; both callbacks check view for null before using it.
     */
    public void clearView() {
        if (view != null) {
            view = null;
        }
    }
}
