/*
 * Requests the e-paper list through RequestManager and forwards the result to the view, switching
 * its loading state on at start and off at the end. The view is looked up when each callback runs,
 * so detachView stops later deliveries without cancelling the request itself. The last successful
 * EPaperResponse is kept in response.
 */
package com.telnora.activity.digital.epaper.presenter;

import com.telnora.activity.digital.epaper.view.EpaperListView;
import com.telnora.activity.digital.epaperhistory.bean.EPaperResponse;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;

public class EpaperListPresenterImpl implements EpaperListPresenter {
  EPaperResponse response;
  private EpaperListView view;
  private int page;
  private String date;

  /**
   * The page sent to the view is the one passed to this call, even if a newer call is made before
   * the response arrives.
   */
  @Override
  public void loadEpaperList(int page, String date) {
    this.page = page;
    this.date = date;
    final int requestPage = page;
    RequestManager.getInstance().requestEpaperList(new RequestCallback() {
      @Override
      public void onFail(Object t) {
        handleFailure((EPaperResponse) t);
      }

      @Override
      public void onSuccess(Object t) {
        handleSuccess((EPaperResponse) t);
      }

      @Override
      public void onStart() {
        // The null check covers a view that was detached, or never set, before the request starts.
        if(view != null) {
          view.setLoading(true);
        }
      }

      public void handleSuccess(EPaperResponse params) {
        // Stored before the view check, so the latest result is kept even when no view is
        // attached.
        response = params;
        if (view != null) {
          view.setLoading(false);
          view.showEpaperList(params, requestPage);
        }
      }

      // Failure is reported as a null list for the requested page, so the view gets the same call
      // as on success, only with null data.
      public void handleFailure(EPaperResponse params) {
        if (view != null) {
          view.setLoading(false);
          view.showEpaperList(null, requestPage);
        }
      }
    });
  }

  @Override
  public void setView(EpaperListView view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }
}
