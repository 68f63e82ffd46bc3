/*
 * Submits an edit of a topic discussion post, with its text and optional pictures, and hands the
 * server's raw reply to the caller's callback. modifyDiscuss builds the endpoint with getModifyUrl
 * and the signed parameter map with buildModifyParams, then sends a GET. Success and failure are
 * each logged and forwarded unchanged to the callback supplied with the call.
 */
package com.telnora.activity.topicPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.topicPlus.callback.TopicPagerView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicModifyDiscussPresenter implements Presenter {

    private TopicPagerView view;
    private String signKey="";

    public TopicModifyDiscussPresenter(TopicPagerView view){
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * @param sid  用户id
     * @param discussID 帖子id
     * @param topicID  选题id
     * @param pics   帖子图片
     */
    public void modifyDiscuss(String content, String sid, String discussID,
                               String topicID, ArrayList<String> pics, final RequestCallback<String> callback) {

        // The callback passed in receives the result on both paths; this presenter keeps no state
        // from the reply.
        RequestManager.getInstance().getWithParams(getModifyUrl(),buildModifyParams(content,sid,discussID,topicID,pics), new RequestCallback() {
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
                LogUtil.info("==success.result==",result);
                callback.onSuccess(result);
            }

            void handleFail(String error){
                LogUtil.info("==fail.result==",error);
                callback.onFail(error);
            }
        });
    }

    private String getModifyUrl() {
        String url= "https://h5.readerservice.example/api/";
        // As with the follow request, the api segment is removed and topicApi/modifyDiscuss is
        // appended.
        url=url.replace("api/","");
        url+="topicApi/";
        url+="modifyDiscuss";
        LogUtil.info("=========",url);

        return url;
    }

    private HashMap buildModifyParams(String content, String sid, String discussID,
                                       String topicID, ArrayList<String> pics) {

        // The map is created before the try, so a failure part way through still returns the
        // entries already added rather than null.
        HashMap hashMap = new HashMap();
        try {
            // The signature covers the post sid, the user id, the topic id and the discussion id,
            // in that order, keyed by signKey.
            String sign= SignUtil.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+sid +topicID+discussID);
            hashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("topicID", topicID);
            hashMap.put("uid",sid);
            hashMap.put("discussID",discussID);
            hashMap.put("content",content);
            hashMap.put("sign",sign);

            // Pictures are sent as one JSON string; for two urls a and b, it is
            // {"pics":[{"url":"a"},{"url":"b"}]}. A null or empty list takes the other branch.
            if (pics != null && pics.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                JSONArray picsArr = new JSONArray();
                for (String pic : pics) {
                    JSONObject jsonPic = new JSONObject();
                    jsonPic.put("url", pic);
                    picsArr.put(jsonPic);
                }
                jsonObject.put("pics", picsArr);
                hashMap.put("", jsonObject.toString());
            }else{
                hashMap.put("", "");
            }
            LogUtil.debug("getTopicModifyDiscussHashMap","getTopicModifyDiscussHashMap:"+hashMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

}
