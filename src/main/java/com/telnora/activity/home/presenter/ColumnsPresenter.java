/*
 * Loads the child columns of one parent column id and reports them through ServiceColumnsView.
 * init issues a single GET request. The view is told to show loading at the start and to hide it
 * on both success and failure.
 */
package com.telnora.activity.home.presenter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.view.ServiceColumnsView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.presenter.Presenter;

public class ColumnsPresenter implements Presenter {

    private Context context;
    private String cid;
    private ServiceColumnsView view;

    /**
     * cid stays fixed for the presenter's life and goes into every request URL.
     */
    public ColumnsPresenter(Context context, String cid, ServiceColumnsView view) {
        this.context = context;
        this.cid = cid;
        this.view = view;
    }

    @Override
    public void init() {
        loadColumns();
    }


    //通过网络请求获取数据 getColumn
    private void loadColumns() {
        RequestManager.getInstance().getRequest(buildColumnsUrl(cid), new RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            public void handleSuccess(String result) {
                LogUtil.debug("getColumn", "-getServiceViewPagerNewsListColumns-result-:" + result);
                ColumnsResponse resp = ColumnsResponse.objectFromData(result);
                // The view only receives data when the parsed response has a columns list;
                // otherwise it just hides loading.
                if (resp != null && resp.columns != null) {
                    view.getServiceViewPagerColumns(resp.column, resp.columns);
                }
                view.hideLoading();
            }

            // On failure the view gets null for both the column and the list, so it must handle
            // nulls.
            public void handleError(String result) {
                view.hideLoading();
                view.getServiceViewPagerColumns(null, null);
            }
        });

    }

    /**
     * Joins a fixed base, the sid string resource and the cid, e.g. cid 12 gives
     * ...getColumns?<sid>&cid=12. Because sid follows the ? directly, it must carry its own
     * key=value text, and cid is not URL-encoded.
     */
    public String buildColumnsUrl(String cid) {
        String url = "https://h5.columns.example/api/" + "getColumns?"
                + ReaderApplication.getInstace().getResources().getString(
                R.string.sid) + "&cid=" + cid;
        return url;
    }

}
