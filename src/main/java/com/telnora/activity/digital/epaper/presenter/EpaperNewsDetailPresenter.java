/*
 * Loads an e-paper article into a NewsDetailView, making sure a local HTML template is present
 * first. loadArticle reads the cached config to find the template address. It calls fetchArticle
 * at once only when the cached download flag is "true" and the template file is ready; otherwise
 * it downloads the template, sets the flag, then fetches. fetchArticle copies the loaded article
 * file into the template folder as article.js, strips its script prefix and parses the rest for
 * the view. Every callback checks view for null, so detachView silences later results, and it also
 * cancels a template download that has been executed.
 */
package com.telnora.activity.digital.epaper.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.model.ArticleLoader;
import com.telnora.activity.newsdetail.view.NewsDetailView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

import java.io.File;

import retrofit2.Call;

/**
 * 版面新闻详情presenter
 */

public class EpaperNewsDetailPresenter {
  private String templateDownFlag;
  private NewsDetailView view;

  private String newsId;

  private int columnId;

  private int pageIndex;

  private String pubDate;

  private Call articleStatCall;
  private Call templateCall;

  /**
   * The private no-argument constructor forces every instance to be built with the article
   * identity through the four-argument constructor.
   */
  private EpaperNewsDetailPresenter() {
  }

  /**
   * These four values are passed unchanged to ArticleLoader.loadArticleFile by fetchArticle.
   */
  public EpaperNewsDetailPresenter(int columnId, int pageIndex, String newsId, String pubDate) {
    this.columnId = columnId;
    this.pageIndex = pageIndex;
    this.newsId = newsId;
    this.pubDate = pubDate;
  }

  public void loadArticle() {

    //加载详情，先判断模板是否存在
    String resJson = ColumnCacheRepository.getInstance().cache.get("cache_config");
    ConfigResponse mConfigResponse = null;
    if (resJson != null) {
      mConfigResponse = ConfigResponse.objectFromData(resJson);
    }
    // With no cached config the template URL is empty, which skips the name extraction below.
    String templateUrl = mConfigResponse == null ? "" : mConfigResponse.templateUrl;
    String fileName = "";
    // The file name is the text after the last slash: "a/b/news.zip" gives "news.zip". A URL with
    // no slash is used whole, since lastIndexOf returns -1. A one-character URL leaves fileName
    // empty.
    if (templateUrl != null && templateUrl.length() > 1) {
      fileName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
    }

    //模板是否存在
    boolean templateExists = ColumnCacheRepository.getInstance().isTemplateReady(fileName);
    boolean needDownload = !templateExists;
    templateDownFlag = ColumnCacheRepository.getInstance().cache.get("newsTemplateDown");
    // Both conditions are needed. The flag alone would skip a template file that is not ready, and
    // a ready file without the flag still triggers a fresh download. Calling equalsIgnoreCase on
    // the literal tolerates a null flag.
    if ("true".equalsIgnoreCase(templateDownFlag) && !needDownload) {

      //模板已经存在，直接加载文章
      fetchArticle();
    } else {
      //模板未下载，先下载，再加载文章
      if (mConfigResponse != null) {
        downloadTemplate(mConfigResponse.templateUrl);
      } else {
        // Without a config there is no address to download from, so the error state is shown at
        // once.
        if (view != null) {
          view.setLoading(false);
          view.showError(true, null);
          view.showContentLayout(false);
        }
      }
    }
  }

  //加载文章
  public void fetchArticle() {
    // The onSuccess payload is cast to String and read as the path of the loaded article file.
    ArticleLoader.getInstance().loadArticleFile(newsId, columnId, pageIndex, pubDate, new RequestCallback() {
      @Override
      public void onSuccess(Object t) {
        handleSuccess((String) t);
      }

      @Override
      public void onFail(Object t) {
        handleFailure((String) t);
      }

      @Override
      public void onStart() {
        if (view != null) {
          view.setLoading(true);
          view.showError(false, null);
        }
      }

      public void handleSuccess(String params) {
        // Target folder under the app's files directory. Its article.js is deleted and rewritten
        // for every article, so it holds only the latest one.
        String localClientTemplatePath = ReaderApplication.getInstace()
            .getFilesDir()
            + File.separator
            + "FounderReader"
            + File.separator
            + "localClientTemplate";
        String newsJsonPath = localClientTemplatePath + "/article.js";
        LogUtil.info("folderName: ", newsJsonPath);  //文件存储的fileName就是localClientTemplate的目录
        boolean isDelete;
        try {
          File articleFile = new File(newsJsonPath);
          // Deleting first clears the previous article. A failed delete is only logged, any
          // exception is swallowed, and the write below still runs.
          isDelete = articleFile.delete();
          LogUtil.info("onSuccess: ", "" + isDelete);
        } catch (Exception e) {
        }
        // The boolean result of writeFile, kept in isDelete, decides the outcome; false routes to
        // handleFailure.
        isDelete = FileUtils.writeFile(FileUtils.readFile(new File(params)), newsJsonPath, true);
        if (isDelete) {
          LogUtil.debug("AAA-article.json", "AAAA-article.json:" + params);
          File mArticleFile = new File(newsJsonPath);
          String articalString = FileUtils.readFile(mArticleFile);
          NewsDetailResponse mArticleContent = null;
          if (!StringUtils.isEmpty(articalString)) {
            // The file assigns the article to a script variable, and removing that prefix leaves
            // JSON for NewsDetailResponse. For example, var gArticleJson = {"title":"x"} becomes
            // {"title":"x"}.
            articalString = articalString.replace("var gArticleJson = ", "");
            LogUtil.debug("AAA-article.json", "AAAA-article-articalString:" + articalString);
            mArticleContent = NewsDetailResponse.objectFromData(articalString);
            LogUtil.debug("AAA-article.json", "AAAA-article-real-content:" + mArticleContent.content);
          }
          // An empty file still reaches refreshView, passing a null article.
          if (view != null) {
            view.refreshView(mArticleContent);
          }
        } else {
          // A failed write is shown to the user like a load failure, with an empty payload.
          handleFailure("");
        }
      }

      public void handleFailure(String params) {
        if (view != null) {
          view.setLoading(false);
          view.showError(true, null);
          view.showContentLayout(false);
        }
      }
    });
  }

  public void setView(NewsDetailView mView) {
    this.view = mView;
  }

  /**
   * Clearing the view first means any callback still in flight finds null and skips the UI. Only a
   * template call that reports isExecuted is cancelled.
   */
  public void detachView() {
    if (this.view != null) {
      this.view = null;
    }

    if (articleStatCall != null && articleStatCall.isExecuted()) {
      articleStatCall.cancel();
    }
    if (templateCall != null && templateCall.isExecuted()) {
      templateCall.cancel();
    }
  }

  //下载文件模板
  public void downloadTemplate(String url) {
    LogUtil.info("EpaperNewsDetailPresenter", "开始下载模板");
    templateCall = ColumnCacheRepository.getInstance().downloadTemplate(url, new RequestCallback() {
      @Override
      public void onStart() {
        if (view != null) {
          view.setLoading(true);
          view.showError(false, null);
        }
      }

      @Override
      public void onSuccess(Object params) {
        LogUtil.info("EpaperNewsDetailPresenter", "下载模板成功");
        // Sets the flag that loadArticle checks, so later loads skip the download while the
        // template file stays ready.
        ColumnCacheRepository.getInstance().cache.put("newsTemplateDown", "true");
        // The article is fetched only after the template is in place.
        fetchArticle();
      }

      @Override
      public void onFail(Object params) {
        if (view != null) {
          // Failure shows a toast plus the same error state that fetchArticle uses.
          view.showToast(ReaderApplication.getInstace()
              .getString(R.string.template_down_fail));
          view.setLoading(false);
          view.showError(true, null);
          view.showContentLayout(false);
        }
      }
    });
  }


  //请求文章统计
  public void loadArticleStat(String articleId) {
    // Results that arrive after detachView are dropped by the view checks in the callbacks.
    RequestManager.getInstance().getRequest(buildArticleStatUrl(articleId), new RequestCallback() {
      @Override
      public void onSuccess(Object t) {
        handleSuccess((String) t);
      }

      @Override
      public void onFail(Object t) {
        handleFailure((String) t);
      }

      @Override
      public void onStart() {

      }

      public void handleSuccess(String params) {
        // An empty success body gives the view no call at all, while a failure calls it with null.
        if (!StringUtils.isEmpty(params)) {
          if(view != null) {
            ArticalStatCountBean mArticalStatCountBean = ArticalStatCountBean.objectFromData(params);
            view.getArticleStatCount(mArticalStatCountBean);
          }
        }
      }

      public void handleFailure(String params) {
        if(view != null) {
          view.getArticleStatCount(null);
        }
      }
    });
  }

  /**
   * Appends the sid string resource directly after the question mark, then aid set to the article
   * id exactly as given.
   */
  private String buildArticleStatUrl(String articleId) {
    StringBuilder sb = new StringBuilder();
    sb.append("https://h5.epaper.example/api/getArticleStat")
        .append("?")
        .append(ReaderApplication.getInstace().getResources().getString(R.string.sid))
        .append("&")
        .append("aid")
        .append("=")
        .append(articleId);

    return sb.toString();
  }
}
