/*
 * Requests the column classification for a numeric cid and moves a ColumnClassifyView through its
 * loading, data and error states. loadColumns keeps the returned request handle in call and shows
 * loading in onStart. On success it parses the body into a ColumnClassifyResponse. A null parse
 * result and any request failure both end in showError with the raw text. buildColumnsUrl builds
 * the URL from a fixed endpoint, the post_sid string resource and the cid.
 */
package com.telnora.activity.home.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.home.view.ColumnClassifyView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.beans.ColumnClassifyResponse
import com.telnora.activity.welcome.presenter.Presenter
import retrofit2.Call

class ServiceColumnPresenter(val homeServiceColumnView: ColumnClassifyView) : Presenter{

    /**
     * Holds the handle from the latest loadColumns; each new call overwrites it.
     */
    private var call: Call<*>? = null

    override fun init() {
    }

    fun loadColumns(cid: Int) {
        call = RequestManager.getInstance().getRequest(buildColumnsUrl(cid), object : RequestCallback<Any> {
            override fun onStart() {

                if (homeServiceColumnView != null) {
                    homeServiceColumnView.showLoading()
                }
            }

            override fun onSuccess(result: Any) {
                handleSuccess(result as String)
            }

            override fun onFailure(result: Any) {
                handleFailure(result as String)
            }

            private fun handleSuccess(result: String) {
                val response = ColumnClassifyResponse.objectFromData(result)
                // A null from objectFromData is handled like a failed request, and the raw body is
                // shown as the error.
                if (response != null) {
                    if (homeServiceColumnView != null) {
                        homeServiceColumnView.showColumnClassify(response)
                        // hideLoading is only called on the success path; the error paths call
                        // only showError.
                        homeServiceColumnView.hideLoading()
                    }
                } else {
                    if (homeServiceColumnView != null) {
                        homeServiceColumnView.showError(result)
                    }
                }
            }

            private fun handleFailure(result: String) {
                if (homeServiceColumnView != null) {
                    homeServiceColumnView.showError(result)
                }
            }
        })
    }

    fun buildColumnsUrl(cid: Int): String {
        val urlSB =StringBuffer()
        // For cid 5 this gives the endpoint, then "?sid=" with the post_sid resource value, then
        // "&cid=5".
        urlSB.append("https://h5.reader-service.example/api/getSunColumnsX").append("?sid=")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid)).append("&cid=").append(cid)
        LogUtil.log("===getSunColumnsUrl===", urlSB.toString())
        return urlSB.toString();
    }
}
