/*
 * Builds a search URL for subscription columns, sends it through RequestManager and passes the raw
 * response text to SearchSubColumnsView. The success and failure paths both call the same
 * searchSubColumnsView method, so the view receives error text too. Only an empty success result
 * is dropped.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.subscribe.view.SearchSubColumnsView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter
import java.net.URLEncoder

/**
 * 搜索订阅：搜索
 */
class SearchSubPresenter(var searchSubView: SearchSubColumnsView) : Presenter {
    override fun init() {

    }
    //搜索订阅栏目
    fun searchSubColumns(cid: String, uid: String, searchColName: String) {
        // Both callbacks cast the value with as String, so a null or non-String value throws.
        RequestManager.getInstance()
                .getRequestUrl(getSearchSubColumnsUrl(cid, uid, searchColName), object : RequestCallback<Any> {
                    override fun onFail(o: Any?) {
                        getNoSearSubColumnsData( o as String)
                    }

                    override fun onSuccess(o: Any?) {
                        getSearSubColumnsData( o as String)
                    }

                    override fun onStart() {

                    }

                    fun getSearSubColumnsData(result: String) {
                        if (searchSubView != null && !(StringUtils.isEmpty(result))) {
                            LogUtil.log("======SubSearchPresenterImlK.getSearSubColumnsData==", "$result")
                            searchSubView?.searchSubColumnsView(result)
                        }
                    }

                    fun getNoSearSubColumnsData(result: String) {
                        if (searchSubView != null) {
                            LogUtil.log("======SubSearchPresenterImlK.getSearSubColumnsData.false==", "$result")
                            searchSubView?.searchSubColumnsView(result)
                        }
                    }
                })
    }
    fun getSearchSubColumnsUrl(cid: String, uid: String, searchColName: String): String {
        val api = "api/"
        var BASE_URL = "https://h5.subscription.example/api/"
        BASE_URL = BASE_URL.replace(api, "")
        var LIST_URL = ""
        var SID = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
        var SEARCH_SUBCOLUMNS = "subscribe/searchSubColumns"
        // The log shows the unencoded name and always includes a uid parameter, so it can differ
        // from the URL that is returned.
        LogUtil.log("=====getSearSubColumnsUrl=====", BASE_URL + SEARCH_SUBCOLUMNS + "?sid=" + SID + "&cid=" + cid + "&uid=" + uid + "&searchColName=" + searchColName)
        LIST_URL = BASE_URL + SEARCH_SUBCOLUMNS + "?sid=" + SID + "&cid=" + cid
        // An empty uid drops the uid parameter. For cid "12", uid "" and name "a b", the result is
        // .../subscribe/searchSubColumns?sid=SID&cid=12&searchColName=a+b, because URLEncoder
        // turns a space into "+". cid and uid are not encoded.
        if (uid == "") {
            LIST_URL += "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        } else {
            LIST_URL += "&uid=" + uid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        }
        return LIST_URL
    }
}
