/*
 * Fetches the column list for one column group over HTTP and passes the parsed result to a
 * ColumnsView. fetchColumns builds the request URL, starts the request through the shared
 * RequestManager and keeps the returned Call so that cancel can stop it. The callback shows
 * loading on start, then shows either the columns or an error. cancel also drops the view
 * reference, and every callback checks the view for null first, so a result that arrives after
 * cancel never reaches a view.
 */
package com.telnora.activity.home.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.view.ColumnsView;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;

import retrofit2.Call;

public class ColumnFetchPresenter implements Presenter {

    private ColumnsView view;
    private ArrayList<NewColumn> columns = new ArrayList<>();

    private Call columnsCall;
    private Call cancelCall;

    public ColumnFetchPresenter(ColumnsView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * 获取顶部栏目
     */
    public void fetchColumns(int columnGroup) {
        // The Call is stored in columnsCall, and a second fetch overwrites it, so cancel then
        // stops only the latest request.
        columnsCall = RequestManager.getInstance().getRequest(buildColumnsUrl(columnGroup),
                new RequestCallback() {

                    @Override
                    public void onStart() {
                        // 请求开始时，可以在此显示loading
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // 请求成功，解析返回数据
                        handleResult((String) obj);

                    }

                    @Override
                    public void onFail(Object obj) {
                        // 请求失败时，提示信息
                        handleError((String) obj);
                    }

                    /**
                     * 解析请求成功返回的数据，获取栏目列表
                     */
                    public void handleResult(String result) {
                        // A null from objectFromData counts as a parse failure, and the raw
                        // response text itself is passed to showError.
                        ColumnsResponse vs = ColumnsResponse.objectFromData(result);

                        if (vs != null) {
                            if (view != null) {
                                view.showColumns(vs);
                                // hideLoading is called only on this path; the two error paths
                                // call showError alone.
                                view.hideLoading();
                            }
                        } else {
                            if (view != null) {
                                view.showError(result);
                            }
                        }
                    }

                    public void handleError(String error) {

                        if (view != null) {
                            view.showError(error);
                        }
                    }
                });
    }

    /**
     * The query is sid, read from the app's string resources, followed by cid, the group number;
     * for group 3 the URL ends with &cid=3.
     */
    private String buildColumnsUrl(int columnGroup) {
        StringBuffer url = new StringBuffer();
        url.append("https://h5.app.example/api/getColumns")
                .append("?sid=").append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid))
                .append("&cid=").append(columnGroup);
        return url.toString();
    }

    /**
     * The view is dropped before the Calls are cancelled, so any callback still delivered finds no
     * view. Each Call is cancelled only if it was set.
     */
    public void cancel() {
        if (view != null) view = null;
        if (columnsCall != null) columnsCall.cancel();
        if (cancelCall != null) cancelCall.cancel();
    }

}
