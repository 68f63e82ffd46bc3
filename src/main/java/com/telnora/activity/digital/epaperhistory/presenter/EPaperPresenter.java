/*
 * Loads an EPaperResponse through the RequestManager singleton and forwards the callbacks to the
 * attached view. onStart turns loading on, and success or failure turns it off before delivering
 * data or an error. Every callback checks for a view first, so a response that arrives after
 * detachView is dropped. On failure the response object is not passed on; the view gets a bare
 * Throwable with no message.
 */
package com.telnora.activity.digital.epaperhistory.presenter;

import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.epaperhistory.bean.EPaperResponse;
import com.telnora.activity.digital.epaperhistory.view.EPaperView;

public class EPaperPresenter implements Presenter<EPaperResponse> {
    private EPaperView<EPaperResponse> view;

    @Override
    public void loadData() {
        RequestManager.getInstance().request(new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse o) {
                if (view != null) {
                    view.setLoading(false);
                    view.setView(o);
                }
            }

            @Override
            public void onFailure(EPaperResponse o) {
                if (view != null) {
                    view.setLoading(false);
                    // The view learns only that the request failed, not why.
                    view.showError(new Throwable());
                }
            }
        });
    }

    @Override
    public void attachView(EPaperView<EPaperResponse> view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

}
