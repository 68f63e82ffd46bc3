/*
 * Drives the news detail screen by loading the article, a template and the article's read
 * statistics, and reporting loading, error and content states to a NewsDetailView. checkTemplate
 * either loads the article at once or downloads the template first and loads after that. When
 * contentUrl is known, loadNewsDetail fetches the article file. Otherwise it first requests a
 * short detail by news and column ID, takes contentUrl from it and calls itself again. Callbacks
 * touch the view only while it is non-null, so after cancelRequests late results are dropped.
 */
package com.telnora.activity.newsdetail.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.bean.NewsSimpleDetail;
import com.telnora.activity.newsdetail.model.ArticleLoader;
import com.telnora.activity.newsdetail.view.NewsDetailView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.welcome.beans.ConfigResponse;

import java.io.File;

import retrofit2.Call;

/**
 * Describe: 网络请求数据，此类做请求回掉操作
 */
public class NewsDetailPresenter {

    /**
     * Set through setView and cleared by cancelRequests, and callbacks check it for null before
     * use.
     */
    private NewsDetailView newsDetailView;

    /**
     * Holds the template download so that cancelRequests can cancel it.
     */
    private Call downloadCall;

    private String templateDownFlag;

    /**
     * Address of the article file. When it is absent, loadNewsDetail fills it from the
     * short-detail response.
     */
    public String contentUrl;

    public int columnId;

    private String sourceId;

    boolean hasTemplate = false;

    private Call templateCall;

    private int newsId;

    public NewsDetailPresenter() {
    }

    /**
     * Stores the IDs and content address that loadNewsDetail uses. The no-argument constructor
     * leaves them at zero and null.
     */
    public NewsDetailPresenter(int newsId,int columnId,String contentUrl,String sourceId){
        this.newsId=newsId;
        this.columnId=columnId;
        this.contentUrl=contentUrl;
        this.sourceId=sourceId;
    }

    public void setView(NewsDetailView view) {
        newsDetailView = view;
    }

    /**
     * Dropping the view first turns any callback that still arrives into a no-op. Each call is
     * cancelled only once it has executed.
     */
    public void cancelRequests() {
        if (newsDetailView != null) newsDetailView = null;
        if (templateCall != null && templateCall.isExecuted()) templateCall.cancel();
        if (downloadCall != null && downloadCall.isExecuted()) downloadCall.cancel();
    }

    // 加载文章详情
    public void loadNewsDetail() {
        // contentUrl counts as present unless it is null, empty or the text "null" in any letter
        // case.
        if (contentUrl != null && !"".equals(contentUrl) && !"null".equalsIgnoreCase(contentUrl)) {
            ArticleLoader.getInstance().loadArticleFile(contentUrl, newsId, columnId, sourceId, new RequestCallback() {
                @Override
                public void onStart() {
                    if (newsDetailView != null) {
                        newsDetailView.setLoading(true);
                        newsDetailView.showError(false, null);
                    }
                }

                @Override
                public void onFail(Object o) {
                    handleFail((String) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                public void handleSuccess(String s) {
                    // Target is article.js in the local client template folder under the app's
                    // files directory.
                    String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator
                        + "FounderReader" + File.separator + "localClientTemplate";
                    LogUtil.info("folderName: ",folderName+"/article.js");
                    try{
                        // The previous article.js is deleted before the new text is written. A
                        // missing file just gives false, and any exception is ignored so the write
                        // still runs.
                        boolean delete = new File(folderName+"/article.js").delete();
                        LogUtil.info("onSuccess: ",delete+"");
                    }catch (Exception e){}
                    // s is the path of the downloaded file. Its text is written to article.js and
                    // read back, and a failed write is reported the same way as a failed request.
                    if (FileUtils.writeFile(FileUtils.readFile(new File(s)), folderName+"/article.js",true)) {
                        LogUtil.debug("AAA-article.json", "AAAA-article.json:" + s);
                        LogUtil.debug("AAA-article.json", "AAAA-AAAA-1:" + s);
                        String articalString = FileUtils.readFile(new File(folderName+"/article.js"));

                        NewsDetailResponse newsDetailResponse = null;
                        if (!StringUtils.isEmpty(articalString)) {
                            LogUtil.debug("AAA-article.json", "AAAA-article-articalString-0:" + articalString);
                            // The file holds a JavaScript assignment, and removing its prefix
                            // leaves JSON. Example: "var gArticleJson = {"id":3}" becomes
                            // "{"id":3}", and trim drops surrounding whitespace before parsing.
                            articalString = articalString.replace("var gArticleJson = ", "");
                            LogUtil.debug("AAA-article.json", "AAAA-article-articalString-1:" + articalString);

                            newsDetailResponse = NewsDetailResponse.objectFromData(articalString.trim());
                        }
                        // If parsing yields null, the same error state as a failed request is
                        // shown.
                        if (newsDetailView != null && newsDetailResponse != null) {

                            newsDetailView.refreshView(newsDetailResponse);
                        } else if (newsDetailResponse == null) {
                            handleFail("");
                        }

                    } else {
                        handleFail("");
                    }
                }

                public void handleFail(String s) {
                    if (newsDetailView != null) {
                        newsDetailView.setLoading(false);
                        newsDetailView.showError(true, null);
                        newsDetailView.showContentLayout(false);
                    }
                }
            });

        } else {
            // Without contentUrl, the short detail is requested by newsId and columnId to learn
            // it.
            ArticleLoader.getInstance().loadNewsDetail(newsId, columnId, new RequestCallback() {
                @Override
                public void onStart() {
                    if (newsDetailView != null) {
                        newsDetailView.setLoading(true);
                        newsDetailView.showError(false, null);
                    }
                    LogUtil.debug("loadNewsDetail","-loadNewsDetail-onStart");
                }

                @Override
                public void onFail(Object o) {
                    handleFail((String) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                public void handleSuccess(String s) {
                    NewsSimpleDetail newsSimpleDetail = NewsSimpleDetail.objectFromData(s);
                    // Rejection follows the same rule as for contentUrl above, so an unusable
                    // address shows the error state instead of calling back into loading.
                    if (newsSimpleDetail == null || newsSimpleDetail.contentUrl == null || "".equals(newsSimpleDetail.contentUrl) || "null".equalsIgnoreCase(newsSimpleDetail.contentUrl)) {
                        handleFail(null);
                        return;
                    }
                    contentUrl = newsSimpleDetail.contentUrl;
                    // The view must be a NewsDetailService.NewsDetailActivity for the cast below.
                    // With contentUrl now set, the recursive call takes the file-loading branch,
                    // and with no view nothing more loads.
                    if (newsDetailView != null) {
                        ((NewsDetailService.NewsDetailActivity) newsDetailView).setNewsSimpleDetail(newsSimpleDetail);
                        loadNewsDetail();
                    }
                }

                public void handleFail(String s) {
                    if (newsDetailView != null) {
                        newsDetailView.setLoading(false);
                        newsDetailView.showError(true, null);
                        newsDetailView.showContentLayout(false);
                    }
                }
            });

        }
    }

    /**
     * 检查本地是否有模板
     */
    public void checkTemplate() {
        // The template counts as ready only when the cached flag reads "true" in any case and the
        // repository confirms the file named after the config's template URL.
        templateDownFlag = ColumnCacheRepository.getInstance().cache.get("newsTemplateDown");
        String configSt = ColumnCacheRepository.getInstance().cache.get("cache_config");
        ConfigResponse config = null;
        if (configSt != null) config = ConfigResponse.objectFromData(configSt);
        String templateFileName = "";
        if (config != null) {
            String templateUrl = config.templateUrl;
            //截取模板名称
            if (templateUrl != null && templateUrl.length() > 1) {
                // The name is the text after the last '/', so "a/b/template.zip" gives
                // "template.zip". A URL without '/' is used whole because lastIndexOf returns -1,
                // and URLs shorter than two characters leave the name empty.
                templateFileName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
            }
        }
        boolean templateReady = ColumnCacheRepository.getInstance().isTemplateReady(templateFileName);
        // Both checks must pass to load directly. Otherwise the template is downloaded, and when
        // no config was cached neither path starts.
        if ("true".equalsIgnoreCase(templateDownFlag) && templateReady) {
            // 如果有模板
            loadNewsDetail();
        } else {
            // 去下载模板
            if (config!=null) downloadTemplate(config.templateUrl);
        }
    }

    /**
     * 下载模板
     */
    public void downloadTemplate(String downLoadUrl) {
        LogUtil.info("NewsDetailPresenter", "准备下载模板");
        // On success the "true" flag is cached, so later checkTemplate calls skip the download
        // while the file is ready, and the article load then starts.
        downloadCall = ColumnCacheRepository.getInstance().downloadTemplate(downLoadUrl, new RequestCallback() {
            @Override
            public void onStart() {
                if (newsDetailView != null) {
                    newsDetailView.setLoading(true);
                    newsDetailView.showError(false, null);
                }
            }

            @Override
            public void onFail(Object o) {
                if (newsDetailView != null) {
                    newsDetailView.showToast(ReaderApplication.getInstace().getResources().getString(R.string.template_down_fail));
                    newsDetailView.setLoading(false);
                    newsDetailView.showError(true, null);
                    newsDetailView.showContentLayout(false);
                }
            }

            @Override
            public void onSuccess(Object o) {
                LogUtil.info("NewsDetailPresenter", "下载模板成功");
                ColumnCacheRepository.getInstance().cache.put("newsTemplateDown", "true");
                loadNewsDetail();
            }
        });
    }

    /**
     * Passes parsed counts to the view on a non-empty response and null on failure. An empty
     * successful response passes nothing.
     */
    public void loadArticleStat(String articleId) {
        String requestUrl = buildArticleStatUrl(articleId);
        RequestManager.getInstance().getRequest(requestUrl, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object o) {
                handleFail((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String s) {
                if (!StringUtils.isEmpty(s)) {
                    if (newsDetailView != null) {
                        ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(s);
                        newsDetailView.getArticleStatCount(articalStatCountBean);
                    }
                }
            }

            public void handleFail(String s) {
                if (newsDetailView != null) {
                    newsDetailView.getArticleStatCount(null);
                }
            }
        });
    }

    private String buildArticleStatUrl(String articleId) {
        // The sid string resource is placed right after '?' as it stands, so it supplies its own
        // query text ahead of the aid parameter.
        return "https://h5.newsapi.example/api/getArticleStat?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&aid=" + articleId;
    }


}
