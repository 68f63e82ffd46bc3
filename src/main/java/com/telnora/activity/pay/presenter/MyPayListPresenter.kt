/*
 * Fetches one page of the given user's payment records, keeps the parsed PayCommentBean in comment
 * and hands it to MyPayListView. A failed request delivers null instead, so the view decides how
 * to show an error or an empty page. loadMyPayList builds its address with buildMyPayListUrl,
 * which differs from the article presenter only in its path and in passing uid.
 */
package com.telnora.activity.pay.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.pay.PayCommentBean
import com.telnora.activity.pay.view.MyPayListView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.presenter.Presenter

class MyPayListPresenter : Presenter {
    var view: MyPayListView
    var comment: PayCommentBean? = null
    constructor(myPayListViewK: MyPayListView) : super() {
        this.view = myPayListViewK
    }

    override fun init() {
    }

    fun loadMyPayList(uid: String, pageNum: String) {
        RequestManager.getInstance().getRequest(buildMyPayListUrl(uid,pageNum),object :RequestCallback<String>{
            override fun onSuccess(result: String?) {
                LogUtil.log("==getMyPayList.success.result==",result)
                comment = PayCommentBean.objectFromData(result)
                view.getMyPayListView(comment)
            }

            override fun onFail(result: String?) {
                LogUtil.log("==getMyPayList.fail.result==",result)
                view.getMyPayListView(null)
            }

            override fun onComplete() {
            }
        })
    }

    fun buildMyPayListUrl(uid: String, pageNum: String) : String{
        // Stripping the api segment leaves the host root, to which the payApi path and the sid,
        // uid and pageNum parameters are added.
        var baseUrl = "https://h5.newsreader.example/api/".replace("api/", "")
        val url =  baseUrl+ "payApi/getMyPayList?&sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&uid=" + uid + "&pageNum=" + pageNum
        LogUtil.log("=====getMyPayListUrl=====", url)
        return url
    }
}
