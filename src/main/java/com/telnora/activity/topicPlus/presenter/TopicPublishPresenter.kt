/*
 * Sends a reply to a topic: publishDiscuss builds the request URL and a signed parameter map, then
 * passes both to RequestManager with an InsertDiscussCallback that forwards the response to the
 * caller's listener. The sign value is computed by SignUtil from the post_sid string resource,
 * uid, topic ID and content. The view passed in is only held and later cleared by detachView; no
 * request reads it.
 */
package com.telnora.activity.topicPlus.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.home.presenter.SignUtil
import com.telnora.activity.topicPlus.callback.TopicStateView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.presenter.Presenter
import org.json.JSONArray
import org.json.JSONObject

/**
 * 主题帖回复发布 Presenter（P 层）
 */
class TopicPublishPresenter(private var view: TopicStateView? = null) : Presenter {
    private val secretKey: String = ""

    /**
     * 发布回复请求
     */
    fun publishDiscuss(
        topicID: String,
        uid: String,
        content: String,
        publishstatus: String,
        discussImagesList: ArrayList<String>,
        callBackListener: RequestCallback<String>
    ) {
        RequestManager.getInstance().getWithParams(
            getPublishUrl(), buildPublishParams(topicID, uid, content, publishstatus, discussImagesList), InsertDiscussCallback(callBackListener)
        )
    }

    /**
     * 获取发布话题回复请求URL
     */
    fun getPublishUrl(): String {
        var requestHttpUrl = "https://h5.reader.example/api/"
        // Strips the "api/" segment so the endpoint path is appended directly after the host's
        // trailing slash.
        requestHttpUrl = requestHttpUrl.replace("api/", "")

        val requestUrl = "${requestHttpUrl}topicApi/insertDiscuss"
        LogUtil.print("=====getTopicPublishUrl=====", requestUrl)
        return requestUrl
    }

    /**
     * 构建发布回复参数
     */
    fun buildPublishParams(
        topicid: String,
        uid: String,
        content: String,
        publishstatus: String,
        discussImagesList: ArrayList<String>,
    ): HashMap<String, String> {
        val getParams: HashMap<String, String> = HashMap()

        //sign签名串生成
        val signInfo = "${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}${uid}${topicid}${content}"
        // The signed text joins its parts with no separators, so uid "7" and topicid "42"
        // contribute "742"; the order must match the server's, and publishstatus and images are
        // not signed.
        val sign = SignUtil.sign(secretKey, signInfo)

        getParams.put("", ReaderApplication.getInstace().resources.getString(R.string.post_sid))
        //构建请求topicID参数
        getParams.put("topicID", topicid)
        //构建请求uid参数
        getParams.put("uid", uid)
        //构建请求content参数
        getParams.put("content", content)
        //构建请求publishStatus参数
        getParams.put("publishStatus", publishstatus)
        //构建请求sign参数
        getParams.put("sign", sign)

        // Images become one JSON string shaped as {"pics":[{"url":name},...]}, keeping the list
        // order; two names give two objects.
        if (discussImagesList.size > 0) {
            var jsonObject = JSONObject()

            //图片列表参数
            var jsonArray = JSONArray()
            for (discussImageName in discussImagesList) {
                val field = JSONObject()
                field.put("url", discussImageName)
                jsonArray.put(field)
            }
            jsonObject.put("pics", jsonArray)
            getParams.put("", jsonObject.toString())

        } else {
            getParams.put("", "")
        }


        LogUtil.log("=====getTopicPublishMap=====", "getTopicPublishMap:" + getParams.toString())

        return getParams
    }

    /**
     * Each RequestManager outcome passes through the opposite-named helper, so the net effect is
     * that onSuccess reaches callBackListener.onSuccess and onFailure reaches
     * callBackListener.onFailure; the helpers only add logging.
     */
    class InsertDiscussCallback(private val callBackListener: RequestCallback<String>) : RequestCallback<String> {

        override fun onSuccess(obj: String) {
            handleFailure(obj)
        }

        override fun onFailure(obj: String) {
            handleSuccess(obj)
        }

        /**
         * Completion is not forwarded to callBackListener.
         */
        override fun onComplete() {}

        fun handleSuccess(obj: String) {
            LogUtil.print("==" + "insertDiscuss.success.result" + "==", obj)
            callBackListener.onFailure(obj)
        }

        fun handleFailure(obj: String) {
            LogUtil.print("==" + "insertDiscuss.fail.result" + "==", obj)
            callBackListener.onSuccess(obj)
        }
    }

    /**
     * Only drops the view reference; calling it again, or after the view is already null, does
     * nothing.
     */
    fun detachView() {
        if (view != null) {
            view = null
        }
    }

    override fun init() {
    }
}
