/*
 * Fetches sun-column data for a given cid and hands the raw response text to a SunColumnsView.
 * loadSunColumns builds the request URL with buildSunColumnsUrl and passes it to the shared
 * RequestManager. Both the success and the failure callback cast the result to String and send it
 * to the same view method, getSunColumnsX. init does nothing, so no setup call is needed before
 * loading.
 */
package com.telnora.activity.home.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.home.view.SunColumnsView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter

class LocationPresenter(val locationViewK: SunColumnsView) : Presenter {
    override fun init() {
    }

    fun loadSunColumns(cid : String) {
        RequestManager.getInstance().getRequestUrl(buildSunColumnsUrl(cid), object : RequestCallback<Any> {
            override fun onStart() {

            }

            override fun onSuccess(result: Any) {
                handleResult(result as String)
            }

            override fun onFailure(result: Any) {
                handleFalseResult(result as String)
            }

            private fun handleResult(result: String) {
                // An empty success body is dropped, so the view is not called at all in that case.
                if (locationViewK != null && !StringUtils.isEmpty(result)) {
                    LogUtil.log("======LocationPresenterImlK.getSunColumnsXData==", "$result")
                    locationViewK.getSunColumnsX(result)
                }
            }

            // Failure text reaches the same getSunColumnsX method as success data, and unlike the
            // success path it is sent even when empty.
            private fun handleFalseResult(result: String) {
                if (locationViewK != null) {
                    LogUtil.log("======LocationPresenterImlK.getSunColumnsXData.false==", "$result")
                    locationViewK.getSunColumnsX(result)
                }
            }
        })
    }

    fun buildSunColumnsUrl(cid : String) : String {
        val b = StringBuilder()
        // Removing "api/" from the base and then appending it again leaves the base ending in
        // "api/" once: ".../api/" becomes ".../" and then ".../api/getSunColumnsX?sid=" followed
        // by the post_sid string resource and "&cid=" plus the cid.
        b.append("https://h5.reader-service.example/api/".replace("api/", "", false)).append("api/")
                .append("getSunColumnsX?sid=").append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid))
                .append("&cid=").append(cid)
        LogUtil.log("=====getSunColumnsXUrl=====", b.toString())
        return b.toString();
    }
}
