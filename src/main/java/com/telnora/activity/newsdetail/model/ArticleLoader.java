/*
 * Loads a news article in two steps: loadNewsDetail fetches the article's detail text, then
 * loadArticleFile downloads its script file into app-private storage. If that download fails, it
 * retries through downloadArticle using the OSS address. Both steps hand a cached copy to the
 * RequestCallback first and still go to the network afterwards, so the callback may see onStart,
 * then a cached onSuccess, and nothing more. The shared CacheManager keeps the detail text under
 * "news_detail_<newsId>_<articleId>" and a "true" version marker under that key plus "_<version>",
 * each for 604800 seconds.
 */
package com.telnora.activity.newsdetail.model;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯详情数据加载
 */
public class ArticleLoader {
    /**
     * volatile lets the unsynchronised first check in getInstance see a fully built loader, and
     * the second check inside the lock stops two threads from each creating one.
     */
    private static volatile ArticleLoader instance;
    public CacheManager cache;

    private ArticleLoader() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public static ArticleLoader getInstance() {
        if (instance == null) {
            synchronized (ArticleLoader.class) {
                if (instance == null) {
                    instance = new ArticleLoader();
                }
            }
        }
        return instance;
    }

    //第一步访问 获取文章地址
    public Call loadNewsDetail(int newsId, int articleId, RequestCallback callback) {
        // Cached detail text is delivered at once when present, and the fresh copy is requested in
        // every case; the returned Call lets the caller cancel that request. A network answer
        // reaches the callback only when no cached text was delivered, so a cache hit gives
        // exactly one onSuccess while the fresh body just refreshes the cache for the next call.
        if (callback != null) {
            callback.onStart();
        }
        String newsDetailString = cache.get("news_detail_" + newsId + "_" + articleId);
        // A one-element array so the anonymous Callback can read the flag; it stays false when
        // callback is null, and the later branches also check callback != null.
        final boolean[] isCache = {false};
        // Empty text and the literal "null" in any letter case count as no cache; for example, a
        // stored "NULL" falls through so only the network answer is reported.
        if (newsDetailString != null && !"".equals(newsDetailString) && !"null".equalsIgnoreCase(newsDetailString)) {
            if (callback != null) {
                isCache[0] = true;
                callback.onSuccess(newsDetailString);
            }
        }
        Call call = NewsDetailApi.getInstance().getNewsDetail(getArticleUrl(articleId));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // 缓存 7 天
                        cache.put("news_detail_" + newsId + "_" + articleId, response.body().toString(), 604800);
                        // The fresh text is cached even when the callback already had the cached
                        // copy; it is reported only when isCache is false.
                        if (callback != null && !isCache[0]) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null && !isCache[0]) {
                            callback.onFail("");
                        }
                    }
                } else {
                    if (callback != null && !isCache[0]) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A cached copy reported earlier silences both answers here; otherwise non-empty
                // cached text turns the network failure into onSuccess, and an empty cache gives
                // onFail with an empty message.
                String cache_news = cache.get("news_detail_" + newsId + "_" + articleId);
                if (callback != null && cache_news != null && cache_news.length() > 0 && !isCache[0]) {
                    callback.onSuccess(cache_news);

                } else {
                    if (callback != null && !isCache[0]) {
                        callback.onFail("");
                    }
                }
            }
        });
        return call;
    }

    //第二步 下载文章
    public void loadArticleFile(String url, int newsId, int articleId, String version, RequestCallback callback) {
        // The local file path is reported first when the file exists, and the network is skipped
        // only when that file also has the version marker. For example, with the file present but
        // version "3" never marked, the path is reported and a download still runs and overwrites
        // the file.
        if (callback != null) {
            callback.onStart();
        }
        // hasLocal becomes true only when callback is non-null, so without a callback the download
        // always runs.
        boolean hasLocal = false;
        String filePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + newsId + "/" + articleId + "_article.js";
        File articleFile = new File(filePath);
        if (articleFile != null && articleFile.exists() && callback != null) {
            hasLocal = true;
            callback.onSuccess(articleFile.getAbsolutePath());
        }
        // 判断本地是否存在
        String aid_version = cache.get("news_detail_" + newsId + "_" + articleId + "_" + version);
        if (!(hasLocal && "true".equalsIgnoreCase(aid_version))) {
            // Copied into a final variable so the anonymous Callback can read it.
            final Boolean isLocal = hasLocal;
            NewsDetailApi.getInstance().getNewsDetailAlt(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.isSuccessful()) {
                        String pathDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + newsId + "/";
                        // Saved to <newsId>/<articleId>_article.js under the private "files"
                        // directory, the same path checked above, so a later call finds it
                        // locally.
                        File file = FileUtils.saveToFile(pathDir, articleId + "_article.js", response.body().byteStream());
                        // When a local copy was already reported, the new file is still written,
                        // but control goes to onFailure, which does nothing for isLocal; no second
                        // callback fires and no version marker is set.
                        if (file.exists() && callback != null && !isLocal) {
                            cache.put("news_detail_" + newsId + "_" + articleId + "_" + version, "true", 604800);
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            // A file that was not saved takes the same failure path as a failed
                            // response, which retries through downloadArticle.
                            onFailure(call, null);
                        }
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (callback != null && !isLocal) {
                        // The fallback restarts through downloadArticle with the OSS address, so
                        // the callback gets onStart again and the local file is checked again.
                        String ossUrl = getOssArticleUrl(articleId);
                        downloadArticle(ossUrl, newsId, articleId, version, callback);
                    }
                }
            });
        }
    }

    /**
     * Works like loadArticleFile with the given url but has no further fallback: a failure ends in
     * onFail(""). After saving, it also reads the file back and logs its path and contents.
     */
    public void downloadArticle(String url, int newsId, int articleId, String version, RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean hasLocal = false;
        String filePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + newsId + "/" + articleId + "_article.js";
        File articleFile = new File(filePath);
        if (articleFile != null && articleFile.exists() && callback != null) {
            hasLocal = true;
            callback.onSuccess(articleFile.getAbsolutePath());
        }
        // 判断本地是否存在
        String aid_version = cache.get("news_detail_" + newsId + "_" + articleId + "_" + version);
        if (!(hasLocal && "true".equalsIgnoreCase(aid_version))) {
            final Boolean isLocal = hasLocal;
            NewsDetailApi.getInstance().getNewsDetailAlt(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.isSuccessful()) {
                        String pathDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + newsId + "/";
                        File file = FileUtils.saveToFile(pathDir, articleId + "_article.js", response.body().byteStream());
                        // Reads back the file just written; the text is used only by the two log
                        // lines.
                        File articleJS = new File(pathDir + articleId + "_article.js");
                        String articalString = FileUtils.readFileToString(articleJS);
                        LogUtil.log("AAA-article.json","AAAA-AAAA-0:"+pathDir+articleId+"_article.js");
                        LogUtil.log("AAA-article.json","AAAA-AAAA-articalString:"+articalString);
                        if (file.exists() && callback != null && !isLocal) {
                            cache.put("news_detail_" + newsId + "_" + articleId + "_" + version, "true", 604800);
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            onFailure(call, null);
                        }
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (callback != null && !isLocal) {
                        callback.onFail("");
                    }
                }
            });
        }
    }

    public static String getOssArticleUrl(int articleId) {
        // The sid resource text goes straight after "?", so articleId 345 gives
        // "<base>?<sid>&aid=345".
        String newsUrl = "https://h5.articles.example/api/getOSSArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(newsUrl)
                .append("&aid=").append(articleId);
        return stringBuffer.toString();
    }

    public static String getArticleUrl(int articleId) {
        // Same layout as getOssArticleUrl with the getArticle path; loadNewsDetail requests this
        // address.
        String newsUrl = "https://h5.articles.example/api/getArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(newsUrl)
                .append("&aid=").append(articleId);
        return stringBuffer.toString();
    }

}
