/*
 * Sends a name and a verification code to the server's base-user-info check and passes the outcome
 * to a VerifyView. verifyUserInfo issues the request through RequestManager. The callback shows
 * loading on start, and on success or error it hides loading before handing the raw response text
 * to verifyResult or showError.
 */
package com.telnora.activity.memberCenter.presenter

import com.telnora.activity.core.network.api2.RequestManager
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.memberCenter.view.VerifyView
import com.telnora.activity.welcome.presenter.Presenter
import java.net.URLEncoder

class UserInfoVerifyPresenter(userInfoVerifyView: VerifyView) : Presenter {
    private var view: VerifyView? = userInfoVerifyView

    override fun init() {

    }

    fun verifyUserInfo(verifyPwd: String, verifyName: String) {
        // Both outcome callbacks cast the payload to String?, so the view gets the response text
        // unparsed.
        RequestManager.getInstance().getRequest(buildVerifyUrl(verifyPwd, verifyName), object :RequestCallback<Any?>{
            override fun onError(t: Any?) {
                handleVerifyError(t as String?)
            }

            override fun onSuccess(t: Any?) {
                handleVerifyResult(t as String?)
            }

            override fun onStart() {
                view?.showLoading()
            }

        })
        
    }
    
    private fun handleVerifyResult(t: String?) {
        view?.hideLoading()
        view?.verifyResult(t)
    }
    
    private fun handleVerifyError(t: String?) {
        view?.hideLoading()
        view?.showError(t)
    }
    
    /**
     * Each value is URL-encoded as UTF-8 before it goes into the query, so a space becomes + and &
     * becomes %26. The trailing api/ is removed from the base and then added back as part of the
     * path.
     */
    fun buildVerifyUrl(verifyPwd: String, verifyName: String): String {
        var url = "https://h5.service.example/api/".replace("api/","")
        val encodedName = URLEncoder.encode(verifyName, "UTF-8")
        val encodedPwd = URLEncoder.encode(verifyPwd, "UTF-8")
        return url+"api/verifyBaseUserInfo?name=$encodedName&pwd=$encodedPwd"
    }
}
