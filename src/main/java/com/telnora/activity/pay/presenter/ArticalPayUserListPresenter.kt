/*
 * Fetches one page of the users who paid for an article and hands the parsed result to the view.
 * The request URL is built from the article id, the page number and a sid read from string
 * resources. On success the callback parses the body into a PayCommentBean, keeps it in comment
 * and passes it on. On failure it passes null, so the view handles both outcomes through one
 * method.
 */
package com.telnora.activity.pay.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.pay.PayCommentBean
import com.telnora.activity.pay.view.ArticlePayUserListView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.presenter.Presenter

class ArticalPayUserListPresenter : Presenter {
    var view: ArticlePayUserListView
    var comment: PayCommentBean? = null

    constructor(articalPayUserListViewK: ArticlePayUserListView) : super() {
        this.view = articalPayUserListViewK
    }

    override fun init() {
    }


    fun loadArticalPayUserList(aid : String?,pageNum : String) {
        LogUtil.log("==getArticalPayUserList===", "=============")
        RequestManager.getInstance().getRequest(buildArticalPayUserListUrl(aid,pageNum), object :RequestCallback<String>{
            override fun onSuccess(result: String?) {
                LogUtil.log("==getArticalPayUserList.success.result==",result)
                comment = PayCommentBean.objectFromData(result)
                view.getArticalPayUserListView(comment)
            }

            override fun onFail(result: String?) {
                LogUtil.log("==getArticalPayUserList.fail.result==",result)
                view.getArticalPayUserListView(null)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Drops the trailing api segment from the base address so the payApi path hangs off the host
     * root, then appends sid, aid and pageNum as query parameters.
     */
    fun buildArticalPayUserListUrl(aid: String?, pageNum: String): String {
        var baseUrl = "https://h5.newsreader.example/api/".replace("api/", "")
        val url =  baseUrl+ "payApi/getArticalPayUserList?&sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "&aid=" + aid + "&pageNum=" + pageNum
        LogUtil.log("=====getArticalPayUserListUrl=====", url)
        return url
    }
}
