/*
 * Fetches one page of the user's own subscriptions for a MySubscribeView. loadMySubscribe gets its
 * address from buildMySubscribeUrl and sends it through RequestManager. The anonymous callback
 * passes success and failure text to the same view method, getMySubscribe, and does nothing on
 * completion. The address carries the sid resource, an optional uid, the page number and the
 * caller's isShowAr text.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.subscribe.view.MySubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter

class MySubPresenter(mySubViewK: MySubscribeView): Presenter{

    /**
     * Nullable view holder; the callbacks skip all work when it is null, so results that arrive
     * late are dropped and no error is raised.
     */
    var mySubView: MySubscribeView? = mySubViewK
        private set

    override fun init() {
    }

    //    我的订阅
    fun loadMySubscribe(uid: String,pageNum:String,isShowAr:String) {

        RequestManager.getInstance().getRequestUrl(buildMySubscribeUrl(uid,pageNum,isShowAr), object : RequestCallback<String> {
            override fun onFailure(data: String) {
                handleFailure(data)
            }

            override fun onSuccess(data: String) {
                handleSuccess(data)
            }

            override fun onComplete() {
            }

            fun handleSuccess(result: String) {
                mySubView?.let {
                    // A successful but empty response reaches neither the log nor the view; any
                    // failure text, empty or not, is forwarded.
                    if (!StringUtils.isEmpty(result)) {
                        LogUtil.info("======SubMyPresenterImlK.getMySubscribeData==", result + "")
                        mySubView?.getMySubscribe(result)
                    }
                }
            }

            fun handleFailure(result: String) {
                mySubView?.let {
                    LogUtil.info("======SubMyPresenterImlK.getMySubscribe.false==", result + "")
                    mySubView?.getMySubscribe(result)
                }
            }
        })
    }

    //    我的订阅列表
    fun buildMySubscribeUrl(uid: String,pageNum:String,isShowAr:String):String{

        // This log always includes "&uid=", so with an empty uid it shows a parameter that the
        // returned address leaves out.
        LogUtil.info("=====getMySubscribeUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/getMySubscribe?sid=" +  ReaderApplication.getInstace().resources.getString(R.string.post_sid) +"&uid="+uid+"&pageNum="+pageNum+""+isShowAr)

        // isShowAr follows the pageNum value with no separator. For example, uid "7" and pageNum
        // "2" give "...sid=<sid>&uid=7&pageNum=2" followed by isShowAr exactly as passed; for uid
        // "" the "&uid=" part is omitted.
        val url = if (uid.equals("")) {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getMySubscribe?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&pageNum=" + pageNum + "" + isShowAr ;
        } else {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getMySubscribe?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&uid=" + uid + "&pageNum=" + pageNum + "" + isShowAr ;
        }

        return url
    }
}
