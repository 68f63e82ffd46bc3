/*
 * Requests a live list and shows it in LivingView. The presenter is its own RequestCallback:
 * loadLivingList builds the getLiveList URL and passes this to RequestManager. A non-empty
 * response is parsed into LivingResponse and shown. A failure is logged, and the view gets a
 * generic network-error string resource instead of the raw error. detach drops the view and
 * cancels the latest request.
 */
package com.telnora.activity.newsdetail.presenter2;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.newsdetail.view.LivingView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import retrofit2.Call;

public class LivingPresenter implements RequestCallback, Presenter {

  private LivingView view;
  private Call call;

  public LivingPresenter(LivingView view) {
    this.view = view;
  }

  @Override public void init() {
  }

  @Override public void onStart() {
    if (view != null) {
      view.showLoading();
    }
  }

  @Override public void onSuccess(Object response) {
    handleLivingResult((String) response);
  }

  @Override public void onFailure(Object error) {
    handleLivingError((String) error);
  }

  /**
   * The raw result is logged before the view check, so it is logged even after detach.
   */
  public void handleLivingResult(String result) {
    LogUtil.info("DetailLivingResult", result);
    if (view != null) {
      // An empty or null result skips showLivingData, but loading is still hidden.
      if (result != null && !result.equals("")) {
        LivingResponse livingResponse = LivingResponse.objectFromData(result);
        view.showLivingData(livingResponse);
      }
      view.hideLoading();
    }
  }

  public void handleLivingError(String error) {
    if (view != null) {
      LogUtil.error("DetailLivingPl", "-DetailLivingPl-onFail-" + error);
      // The raw error only reaches the log. The view always gets the same localized network
      // message.
      view.showError(ReaderApplication.getInstace()
          .getResources()
          .getString(R.string.base_check_net_error));
      view.hideLoading();
    }
  }

  public void loadLivingList(String url, int lastFileID, int rowNumber, String liveID, int isAsc) {
    url = buildLivingUrl(url, lastFileID, rowNumber, liveID, isAsc);
    // Each call overwrites call without cancelling the previous request, so detach can cancel only
    // the most recent one.
    call = RequestManager.getInstance().getRequest(url, this);
  }

  /**
   * The url argument is placed under "id=" and liveID under "aid=". For example, ("7", 0, 20,
   * "99", 1) gives "...getLiveList?<sid>&id=7&lastFileID=0&rowNumber=20&aid=99&isAsc=1".
   */
  private String buildLivingUrl(String url, int lastFileID, int rowNumber, String liveID,
      int isAsc) {
    StringBuilder sbLiving = new StringBuilder();
    String liveBaseUrl = "https://h5.newsreader.example/api/getLiveList?";
    sbLiving.append(liveBaseUrl);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
    sbLiving.append(sid)
        .append("&")
        .append("id=")
        .append(url)
        .append("&")
        .append("lastFileID=")
        .append(lastFileID)
        .append("&")
        .append("rowNumber=")
        .append(rowNumber)
        .append("&")
        .append("aid=")
        .append(liveID)
        .append("&")
        .append("isAsc=")
        .append(isAsc);
    return sbLiving.toString();
  }

  public void detach() {
    if (view != null) {
      view = null;
    }
    if (call != null) {
      call.cancel();
    }
  }
}
