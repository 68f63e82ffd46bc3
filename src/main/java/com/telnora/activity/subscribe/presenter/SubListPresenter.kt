/*
 * Runs two independent subscription requests for one screen: a recommended-columns list for a
 * RecSubColumnsView and a page of the user's own subscriptions for a MySubscribeView. Each load
 * method builds its own address, sends it through RequestManager, and routes the response to one
 * view. The two requests share no state, so they can be started in either order, and neither waits
 * for the other. In each flow, success and failure text go to the same view method.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.subscribe.view.MySubscribeView
import com.telnora.activity.subscribe.view.RecSubColumnsView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter

class SubListPresenter(recSubColViewK: RecSubColumnsView, mySubViewK: MySubscribeView) : Presenter {

    /**
     * Target of loadMySubscribe results only; being nullable lets that flow stop quietly without
     * affecting the other view.
     */
    var mySubView: MySubscribeView? = mySubViewK
        private set

    /**
     * Target of loadRecSubColumns results only; a null value makes that callback do nothing.
     */
    var recSubColView: RecSubColumnsView? = recSubColViewK
        private set

    override fun init() {

    }
//    推荐订阅
    fun loadRecSubColumns(cid:String,uid: String) {

        // The callback reads recSubColView when the response arrives, not when the request is
        // sent.
        RequestManager.getInstance().getRequestUrl(buildRecSubColumnsUrl(cid,uid), object : RequestCallback<String> {
            override fun onFailure(data: String) {
                handleFailure(data)
            }

            override fun onSuccess(data: String) {
                handleSuccess(data)
            }

            override fun onComplete() {
            }

            fun handleSuccess(result: String) {
                recSubColView?.let {
                    // An empty success body is ignored; failure text below is forwarded even when
                    // empty.
                    if (!StringUtils.isEmpty(result)) {
                        LogUtil.info("======SubListPresenterImlK.getRecSubColumnsData==", result + "")
                        recSubColView?.getRecSubColumns(result)
                    }
                }
            }

            fun handleFailure(result: String) {
                recSubColView?.let {
                    LogUtil.info("======SubListPresenterImlK.getRecSubColumn.false==", result + "")
                    // The failure message reaches the same getRecSubColumns method as real data,
                    // so the view must recognise it from its content.
                    recSubColView?.getRecSubColumns(result)
                }
            }
        })
    }

//    推荐订阅链接
    fun buildRecSubColumnsUrl(cid:String,uid: String):String{

        // The log always adds "&uid=" and uid, even when uid is empty, unlike the returned
        // address.
        LogUtil.info("=====getRecSubColumnsUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/getRecSubColumns?sid=" +  ReaderApplication.getInstace().resources.getString(R.string.post_sid)+""+cid +"&uid="+uid)

        // cid is appended right after the sid value with no separator, so the caller's cid string
        // supplies whatever follows; an empty uid omits the uid parameter.
        val url = if (uid.equals("")) {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getRecSubColumns?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid;
        } else {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getRecSubColumns?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid + "&uid=" + uid;
        }

        return url
    }

//    我的订阅
    fun loadMySubscribe(uid: String,pageNum:String,isShowAr:String) {

        // This flow is independent of the recommendation request and reports only to mySubView.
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
                    // A successful but empty response produces no call to the view and no log
                    // line.
                    if (!StringUtils.isEmpty(result)) {
                        LogUtil.info("======SubListPresenterImlK.getMySubscribeData==", result + "")
                        mySubView?.getMySubscribe(result)
                    }
                }
            }

            fun handleFailure(result: String) {
                mySubView?.let {
                    LogUtil.info("======SubListPresenterImlK.getMySubscribe.false==", result + "")
                    // Failure text is delivered through getMySubscribe, the same method used for
                    // data.
                    mySubView?.getMySubscribe(result)
                }
            }
        })
    }

//    我的订阅列表
    fun buildMySubscribeUrl(uid: String,pageNum:String,isShowAr:String):String{

        // Logged with "&uid=" even for an empty uid, so the log can show a parameter that is not
        // sent.
        LogUtil.info("=====getMySubscribeUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/getMySubscribe?sid=" +  ReaderApplication.getInstace().resources.getString(R.string.post_sid) +"&uid="+uid+"&pageNum="+pageNum+""+isShowAr)

        // isShowAr is appended right after the pageNum value. For example, uid "" and pageNum "3"
        // give "...sid=<sid>&pageNum=3" followed by isShowAr, and uid "9" inserts "&uid=9" before
        // pageNum.
        val url = if (uid.equals("")) {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getMySubscribe?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&pageNum=" + pageNum + "" + isShowAr ;
        } else {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getMySubscribe?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&uid=" + uid + "&pageNum=" + pageNum + "" + isShowAr ;
        }

        return url
    }

}
