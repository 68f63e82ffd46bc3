/*
 * Sends a subscribe or unsubscribe request for a column and relays the outcome to a callback
 * supplied by the caller. subscribeColumn pairs the fixed address from buildFollowUrl with the
 * signed parameter map from buildFollowParams and hands both to RequestManager.getWithParams.
 * FollowCallback sits between the network layer and the caller. It logs each result, then forwards
 * it.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.home.presenter.SignUtil
import com.telnora.activity.subscribe.view.SubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.presenter.Presenter

class SubColumnFollowPresenter(subFollowViewK: SubscribeView): Presenter{
    override fun init() {
    }

    /**
     * 密钥
     */
    private val signKey = ""

    /**
     * 订阅取消订阅
     */
    fun subscribeColumn(uid: String, cid: String, type: String, deviceID: String,
                        callBackListener: RequestCallback<String>) {
        RequestManager.getInstance().getWithParams(buildFollowUrl(),buildFollowParams(uid, cid, type, deviceID),FollowCallback(callBackListener))
    }



    /**
     * Success and failure are each logged and then forwarded to the wrapped listener. onComplete
     * is left empty here, so this wrapper never calls the listener's onComplete.
     */
    private class FollowCallback(private val callBackListener: RequestCallback<String>): RequestCallback<String>{
        override fun onFailure(data: String) {
            handleFailure(data)
        }

        override fun onSuccess(data: String) {
            handleSuccess(data)
        }

        override fun onComplete() {

        }

        fun handleSuccess(s: String) {
            LogUtil.info("==subColFollow.success.result==", s)

            callBackListener.onSuccess(s)
        }

        fun handleFailure(s: String) {
            LogUtil.info("==subColFollow.fail.result==", s)

            callBackListener.onFailure(s)
        }

    }

    fun buildFollowUrl() :String {

        LogUtil.info("=====subColFollowUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/subColFollow?")

        // Takes the base address with its trailing "api/" segment removed, then appends the
        // endpoint path, which ends in "?". The parameters travel separately as the map.
        return "https://h5.service.example/api/".replace("api/", "")+"subscribe/subColFollow?"
    }




    fun buildFollowParams(uid: String, cid: String, type: String,
                           deviceID: String): HashMap<String,String> {
        var map = HashMap<String,String>()
        // The sign is computed over the concatenation of sid, uid, cid, deviceID and type, in that
        // order and with no separators. Changing the order or any one of these values changes the
        // sign that is sent.
        val sign =  SignUtil.sign(signKey,""+ ReaderApplication.getInstace().resources.getString(R.string.post_sid)+uid + cid  + deviceID + type)
        map.put("",""+ ReaderApplication.getInstace().resources.getString(R.string.post_sid))
        map.put("",cid)

        map.put("uid",uid)
        map.put("type",type)
        map.put("deviceID",deviceID)
        map.put("sign",sign)
        // This debug log prints the whole map, including the sign.
        LogUtil.debug("=====subColFollowMap=====", "subColFollowMap:" + map.toString())

        return map
    }

}
