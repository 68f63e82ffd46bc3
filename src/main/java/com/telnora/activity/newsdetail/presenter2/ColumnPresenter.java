/*
 * Loads special-topic JSON from a given URL and passes it to SpecialDataView. The "column" and
 * "list" members go as raw JSON strings in a map under "parentColumn" and "columnDataList". Each
 * non-empty response is cached under "news_special" plus the URL. When useCache is set, onStart
 * replays that cached copy before the network answer arrives. The other methods only build query
 * URLs for the columns, articles and sub-columns endpoints, all prefixed by the sid string
 * resource.
 */
package com.telnora.activity.newsdetail.presenter2;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.view.SpecialDataView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ColumnPresenter implements com.telnora.activity.welcome.presenter.Presenter {

  private SpecialDataView view;

  /**
   * Public and shared by the onStart replay and the success handler. Both use the same
   * "news_special" plus URL key.
   */
  public CacheManager cache;

  private Call call;

  public ColumnPresenter(SpecialDataView view) {
    this.view = view;
    this.cache = CacheManager.get(ReaderApplication.applicationContext);
  }

  @Override public void init() {

  }

  public void loadSpecialData(final boolean useCache, final String special) {
    call = RequestManager.getInstance().getRequest(special, new RequestCallback() {
      @Override public void onStart() {
        // show cached data while the request runs
        if (useCache && view != null) {
          view.showLoading();
          String indicatorInfo = cache.getAsString("news_special" + special);
          HashMap<String, String> hashMap = new HashMap<String, String>();
          // The replay only happens when a non-empty cached string exists.
          if (null != indicatorInfo && !indicatorInfo.equals("")) {
            try {
              JSONObject jsonObject = new JSONObject(indicatorInfo);
              String column = jsonObject.getString("column");
              String objList = jsonObject.getString("list");
              hashMap.put("parentColumn", column);
              hashMap.put("columnDataList", objList);
            } catch (JSONException e) {
              view.showError("no data");
            }
            view.getSpecialData(hashMap);
          }
        }
      }

      @Override public void onSuccess(Object response) {
        handleSuccess((String) response);
      }

      @Override public void onFailure(Object error) {
        handleFailure((String) error);
      }



      public void handleSuccess(String result) {
        if (view != null) {
          if (null != result && !result.equals("")) {
            // The raw body is cached before it is parsed, so even text without "column" or "list"
            // is stored and replayed on a later cached load.
            cache.put("news_special" + special, result);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            try {
              JSONObject jsonObject = new JSONObject(result);
              String column = jsonObject.getString("column");
              String objList = jsonObject.getString("list");
              hashMap.put("parentColumn", column);
              hashMap.put("columnDataList", objList);
            } catch (JSONException e) {
              // As in the cached path, the view gets showError and then the possibly partial or
              // empty map.
              view.showError("no data");
            }
            view.getSpecialData(hashMap);
          } else {
            view.showError("no data");
          }
          view.hideLoading();
        }
      }

      // A failure only stops the loading indicator. No error is shown, and any cached data from
      // onStart stays on screen.
      public void handleFailure(String error) {
        if (view != null) {
          view.hideLoading();
        }
      }
    });
  }

  /**
   * 获取栏目信息
   *
   * @return 栏目信息url
   */
  public String buildColumnsUrl(String url) {
    // For example, "12" gives "...getColumns?<sid>&cid=12".
    StringBuilder sb = new StringBuilder();
    String baseColumn = "https://h5.newsreader.example/api/getColumns?";
    sb.append(baseColumn);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
    sb.append(sid)
        .append("&")
        .append("cid=")
        .append(url);
    return sb.toString();
  }

  /**
   * 获取栏目数据
   *
   * @return 栏目数据url
   */
  public String buildArticlesUrl(String url, int lastfileID, int rowNumber) {
    // For example, buildArticlesUrl("12", 0, 20) gives
    // "...getArticles?<sid>&cid=12&lastFileID=0&rowNumber=20".
    StringBuilder sbColumnContent = new StringBuilder();
    String columnBaseUrl = "https://h5.newsreader.example/api/getArticles?";
    sbColumnContent.append(columnBaseUrl);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
    sbColumnContent.append(sid)
        .append("&")
        .append("cid=")
        .append(url)
        .append("&")
        .append("lastFileID=")
        .append(lastfileID)
        .append("&")
        .append("rowNumber=")
        .append(rowNumber);
    return sbColumnContent.toString();
  }
  /**
   * 获取子栏目的数据url
   *
   * @return 子栏目数据url
   */
  public String buildSubColumnsUrl(String url, int type) {
    // For example, buildSubColumnsUrl("12", 1) gives "...getSubColumns?<sid>&cid=12&type=1".
    StringBuilder sbColumnContent = new StringBuilder();
    String columnBaseUrl = "https://h5.newsreader.example/api/getSubColumns?";
    sbColumnContent.append(columnBaseUrl);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
    sbColumnContent.append(sid)
            .append("&")
            .append("cid=")
            .append(url)
            .append("&")
            .append("type=")
            .append(type);
    return sbColumnContent.toString();
  }

  /**
   * Cancels the request but leaves call set, then drops the view so later callbacks skip their
   * work.
   */
  public void detach() {
    if (call != null) {
      call.cancel();
    }
    if (view != null) {
      view = null;
    }
  }
}
