/*
 * Sends user-info changes to UserInfoService and shows the loading state when the request starts.
 * On either outcome it hides the loading state and passes the raw text to the view's modifyInfo,
 * so the view must tell a server reply from an error message itself.
 */
package com.telnora.activity.memberCenter.presenter;

import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.api.UserInfoService;
import com.telnora.activity.memberCenter.view.InfoView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

public class ModifyInfoPresenter implements RequestCallback, Presenter {
    private InfoView view;

    public ModifyInfoPresenter(InfoView view) {
        this.view = view;

    }

    @Override
    public void init() {

    }

    @Override
    public void onStart()  {
        view.showLoading();
    }

    @Override
    public void onSuccess(Object object) {
        this.onModifySuccess((String)object);
    }

    @Override
    public void onFailure(Object object) {
        this.onModifyFailure((String)object);
    }

    /**
     * 修改用户信息
     * @param map
     */
    public void modifyInfo(HashMap map) {
        // The if guards only the log line; the request is sent even when map is null.
        if (map!=null)
        LogUtil.e("modifyLoginInfo",""+map.toString());
        UserInfoService.getInstance().modifyUserInfo(map, this);
    }

    public void onModifySuccess(String response) {
        view.hideLoading();
        view.modifyInfo(response);

    }

    public void onModifyFailure(String errorMessage) {
        view.hideLoading();
        view.modifyInfo(errorMessage);
    }
}
