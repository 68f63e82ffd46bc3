/*
 * Loads the "more subscriptions" column list for a SubColumnsView and passes the raw response text
 * back to it. loadSubColumns builds the address with buildSubColumnsUrl and sends it as a GET
 * through RequestManager. An anonymous callback sends both success and failure text to the same
 * view method, getSubColumnsView, so the view has to tell the two outcomes apart from the text
 * itself.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.subscribe.view.SubColumnsView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter

class MoreSubPresenter(moreSubViewK: SubColumnsView) : Presenter {

    /**
     * The view is nullable and each callback checks it before touching it, so with a null view a
     * finished request does nothing.
     */
    var moreSubView: SubColumnsView? = moreSubViewK
        private set

    override fun init() {

    }

    //    更多订阅
    fun loadSubColumns(cid:String,uid: String) {

        RequestManager.getInstance().getRequestUrl(buildSubColumnsUrl(cid,uid), object : RequestCallback<String> {
            override fun onFailure(data: String) {
                handleFailure(data)
            }

            override fun onSuccess(data: String) {
                handleSuccess(data)
            }

            override fun onComplete() {
            }

            fun handleSuccess(result: String) {
                moreSubView?.let {
                    // An empty body on success is dropped without any call to the view, while the
                    // failure path below forwards its text even when it is empty.
                    if (!StringUtils.isEmpty(result)) {
                        LogUtil.info("======SubMorePresenterImlK.getSubColumnsData==", result + "")
                        moreSubView?.getSubColumnsView(result)
                    }
                }
            }

            fun handleFailure(result: String) {
                moreSubView?.let {
                    LogUtil.info("======SubMorePresenterImlK.getSubColumnsData.false==", result + "")
                    moreSubView?.getSubColumnsView(result)
                }
            }
        })
    }

    //    更多订阅 链接
    fun buildSubColumnsUrl(cid:String,uid: String):String{

        // The logged address always ends with "&uid=" plus uid, even when uid is empty, so for uid
        // "" the log differs from the returned address, which stops right after cid.
        LogUtil.info("=====getSubColumnsUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/getSubColumns?sid=" +  ReaderApplication.getInstace().resources.getString(R.string.post_sid)+""+cid +"&uid="+uid)

        // cid is appended straight after the sid value with no separator or encoding, so any
        // parameter syntax it needs has to be in the caller's string; an empty uid drops the uid
        // parameter entirely.
        val url = if (uid.equals("")) {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getSubColumns?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid;
        } else {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getSubColumns?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid + "&uid=" + uid;
        }

        return url
    }

}
