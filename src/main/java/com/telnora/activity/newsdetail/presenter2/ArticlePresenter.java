/*
 * Fetches an article's detail JSON and its stat counts through RequestManager and passes the
 * parsed objects to ArticleView. A detail response that parses is stored in CacheManager under its
 * request URL. When a later request for that URL fails, the cached copy is shown before the error.
 * Only the detail request is kept in call, so detach cancels it but not a stats request in flight.
 * Every callback checks view, so responses arriving after detach are dropped.
 */
package com.telnora.activity.newsdetail.presenter2;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.ImageViewDetailResponse;
import com.telnora.activity.newsdetail.view.ArticleView;
import com.telnora.activity.util.StringUtils;

import retrofit2.Call;

public class ArticlePresenter implements com.telnora.activity.welcome.presenter.Presenter {

  /**
   * Set to null by detach. Every callback reads it through a null check.
   */
  private ArticleView view;

  private CacheManager cache;

  /**
   * Replaced on each loadArticle, so only the latest detail request can be cancelled.
   */
  private Call call;

  public ArticlePresenter(ArticleView view) {
    this.view = view;
    this.cache = CacheManager.get(ReaderApplication.getInstace());
  }

  @Override public void init() {
  }

  public void loadArticle(final String articleUrl) {
    // The callbacks cast both response and error to String, so RequestManager must deliver text
    // for this request.
    call = RequestManager.getInstance().getRequest(articleUrl, new RequestCallback() {
      @Override public void onStart() {
        if (view != null) {
          view.showLoading();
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
          // A null or empty body goes to showError with that same value instead of being parsed.
          if (result != null && !result.equals("")) {
            ImageViewDetailResponse imageViewDetailResponse =
                ImageViewDetailResponse.objectFromData(result);
            // Only a body that parses into a response object is cached, so a later failure never
            // replays unparsable text.
            if (imageViewDetailResponse != null) {
              if (cache != null) {
                cache.put(articleUrl, result);
              }
            }
            // The view receives the parse result even when it is null, so it has to handle a null
            // response.
            view.getImageViewData(imageViewDetailResponse);
          } else {
            view.showError(result);
          }
          view.hideLoading();
        }
      }

      public void handleFailure(String error) {
        // fall back to the cached response for this url, if any
        if (cache != null) {
          String indicatorInfo = cache.getAsString(articleUrl);
          if (!StringUtils.isEmpty(indicatorInfo)) {
            ImageViewDetailResponse imageViewDetailResponse =
                ImageViewDetailResponse.objectFromData(indicatorInfo);
            if (view != null && imageViewDetailResponse != null) {
              view.getImageViewData(imageViewDetailResponse);
            }
          }
        }
        // This runs after any cached replay, so on failure the view can get cached data and then
        // the error for the same request.
        if (view != null) {
          view.showError(error);
          view.hideLoading();
        }
      }
    });
  }

  /**
   * 图集详情文章详情url拼接
   */
  public String buildArticleUrl(int aid, int cid) {
    StringBuilder sp = new StringBuilder();
    // The sid string resource is appended straight after "?", so it must already be a complete
    // query fragment. For example, aid=12 and cid=0 give "...getArticle?<sid>&aid=12".
    String detailBaseUrl = "https://h5.newsreader.example/api/getArticle?";
    sp.append(detailBaseUrl);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);


    sp.append(sid)
        .append("&")
        .append("aid=")
        .append(String.valueOf(aid));
    // cid is added only when it is positive. For example, cid=5 appends "&cid=5", while 0 or a
    // negative value leaves it out.
    if (cid > 0) {
      sp.append("&").append("cid=").append(String.valueOf(cid));
    }
    return sp.toString();
  }




  /**
   * Cancels the pending detail request and drops the view reference, which makes any later
   * callback a no-op.
   */
  public void detach() {
    if (call != null) {
      call.cancel();
      call = null;
    }
    if (view != null) {
      view = null;
    }
  }
  public void loadArticleStat(String url) {
    // The argument is the article id value. It is appended after "aid=", not used as a URL.
    url = buildArticleStatUrl(url);
    RequestManager.getInstance().getRequest(url, new RequestCallback() {
      @Override public void onStart() {

      }

      @Override public void onSuccess(Object response) {
        handleSuccess((String) response);
      }

      @Override public void onFailure(Object error) {
        handleFailure((String) error);
      }

      public void handleSuccess(String result) {
        // An empty body is ignored, so the view gets no stats call at all. A failed request, by
        // contrast, calls it with null.
        if (!StringUtils.isEmpty(result)) {
          if (view != null) {
            ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(result);
            view.getArticleStatCount(articalStatCountBean);
          }
        }
      }

      public void handleFailure(String error) {
        if (view != null) {
          // Passes null to tell the view that no stats are available.
          view.getArticleStatCount(null);
        }
      }
    });
  }

  private String buildArticleStatUrl(String url) {
    StringBuilder sbStat = new StringBuilder();
    String statBaseUrl = "https://h5.newsreader.example/api/getArticleStat?";
    sbStat.append(statBaseUrl);
    String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
    sbStat.append(sid)
        .append("&")
        .append("aid=")
        .append(url);
    return sbStat.toString();
  }
}
