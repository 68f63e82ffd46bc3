/*
 * Loads one page of a subscription's detail list for a SubDetailView. loadSubDetail builds the
 * address with buildSubDetailUrl, which carries paging values (pageNum, lastFileID, rowNumber),
 * and sends it through RequestManager. Each result is handed to getSubDetailViewK, and the
 * callback then calls hideLoading. The view therefore sees the data before its loading state is
 * cleared. Success and failure share the same view method.
 */
package com.telnora.activity.subscribe.presenter

import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.subscribe.view.SubDetailView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.welcome.presenter.Presenter

/**
 * 订阅详情接口
 */

class SubDetailPresenter(subDetailViewK: SubDetailView) : Presenter {

    /**
     * Nullable view reference; every callback step is guarded by it, so nothing happens once it is
     * null.
     */
    var subDetailView: SubDetailView? = subDetailViewK
        private set

    override fun init() {

    }

//    订阅详情
    fun loadSubDetail(cid:String,uid: String,pageNum:String,lastFileID:String,rowNumber:String,isShowAr:String) {

        RequestManager.getInstance().getRequestUrl(buildSubDetailUrl(cid,uid,pageNum,lastFileID,rowNumber,isShowAr), object : RequestCallback<String> {
            override fun onFailure(data: String) {
                handleFailure(data)
            }

            override fun onSuccess(data: String) {
                handleSuccess(data)
            }

            override fun onComplete() {
            }

            fun handleSuccess(result: String) {
                subDetailView?.let {
                    // With an empty success body neither getSubDetailViewK nor hideLoading runs,
                    // so the view's loading state is left as it was.
                    if (!StringUtils.isEmpty(result)) {
                        LogUtil.info("======SubDetailPresenterImlK.getSubDetailData==", result + "")
                        subDetailView?.getSubDetailViewK(result)

                        subDetailView?.hideLoading()
                    }
                }
            }

            fun handleFailure(result: String) {
                subDetailView?.let {
                    LogUtil.info("======SubDetailPresenterImlK.getSubDetailData.false==", result + "")
                    // On failure the text is still delivered first and loading is then hidden, the
                    // same order as the success path.
                    subDetailView?.getSubDetailViewK(result)

                    subDetailView?.hideLoading()
                }
            }
        })
    }


//    订阅详情列表
    fun buildSubDetailUrl(cid:String,uid: String,pageNum:String,lastFileID:String,rowNumber:String,isShowAr:String):String{

        // The logged address always contains "&uid=", so with an empty uid it differs from the one
        // returned below.
        LogUtil.info("=====getSubColumnsUrl=====", "https://h5.service.example/api/".replace("api/", "")+"subscribe/getSubDetail?sid=" +  ReaderApplication.getInstace().resources.getString(R.string.post_sid)+""+cid +"&uid="+uid+"&pageNum="+pageNum+"&lastFileID="+lastFileID+"&rowNumber="+rowNumber+""+isShowAr)

        // cid follows the sid value directly, and isShowAr follows rowNumber directly, both
        // without separators. For uid "5", pageNum "1", lastFileID "0" and rowNumber "20" the
        // result is "...&uid=5&pageNum=1&lastFileID=0&rowNumber=20" plus isShowAr; for an empty
        // uid the uid part is skipped.
        val url = if (uid.equals("")) {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber+""+isShowAr;
        } else {
            "https://h5.service.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) + "" + cid + "&uid=" + uid + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber+""+isShowAr;
        }

        return url
    }

}
