/*
 * Loads pages of articles for one column and feeds them to a NewsColumnListFragment. init starts
 * from row zero, reload does the same as a refresh, and loadMore continues from a given id and row
 * number. reload and loadMore set the isRefresh and isLoadMore flags before loading, because the
 * shared callback reads them to decide whether to replace or append the list. loadNewsList builds
 * the URL in one of two forms depending on isRecommend and may sync the column list before the
 * first page. requestNews then fetches the articles through NewsListLoader. Each response is
 * flattened into a map that ColumnHelper.buildArticleList turns into rows, and the last row's
 * fileID becomes lastDocId. For recommend columns, two article lists in one response are joined,
 * the bigList part is cached in ArticleCache, and that cache is read when a page comes back short.
 */
package com.telnora.activity.home.presenter;

import android.content.Context;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.NoticeColumn;
import com.telnora.activity.common.ColumnHelper;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.model.ArticleApi;
import com.telnora.activity.home.model.NewsListLoader;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.telnora.activity.provider.ArticleCache;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.presenter.Presenter;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewsListPresenter implements Presenter {
    private static final String TAG = NewsListPresenter.class.getSimpleName();
    private Context context;
    private NewsColumnListFragment listView;
    private Column column;
    /**
     * Holds the id passed to loadNewsList, then is overwritten with the last fileID found in each
     * parsed page.
     */
    public int lastDocId;

    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isFirstPage;

    //推荐栏目
    private boolean isRecommend;
    /**
     * recParams and extraParams reach the URL only when isRecommend is true. The four-argument
     * constructor leaves isRecommend false and recParams null.
     */
    private String recParams;
    private String extraParams = "";
    private ArticleCache articleCache;
    /**
     * Built from the static application context rather than the context passed to the constructor.
     */
    public CacheManager cache;
    private ReaderApplication app;

    public NewsListPresenter(Context context, NewsColumnListFragment listView, Column column,
                             ReaderApplication application) {
        this.context = context;
        this.listView = listView;
        this.column = column;
        this.app = application;
        cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    /**
     * isRecommend selects both the URL builder in loadNewsList and the response parsing in
     * requestNews.
     */
    public NewsListPresenter(Context context, NewsColumnListFragment listView, Column column,
                             boolean isRecommend, String recParams, String extraParams, ReaderApplication application) {
        this.context = context;
        this.listView = listView;
        this.column = column;

        this.isRecommend = isRecommend;
        this.recParams = recParams;
        this.extraParams = extraParams;
        this.app = application;

        cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    @Override
    public void init() {
        // showLoading is called only here; reload and loadMore rely on setLoadState in onStart
        // instead.
        listView.showLoading();

        isFirstPage = true;
        loadNewsList(0, 0);
    }


    public void loadNewsList(final int lastID, int rowNum) {
        LogUtil.d(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastID;
        // The row number is kept in the field because the response handlers store it in the map as
        // rownum and lastID.
        this.rowNum = rowNum;
        final String urlParams;
        if (isRecommend)
            urlParams = ArticleApi.buildNewsListUrl(column.getColumnId(), lastDocId, isRecommend, recParams, extraParams, rowNum);
        else urlParams = ArticleApi.buildArticlesUrl(column.getColumnId(), lastDocId, rowNum);
        LogUtil.i("=====urlParams=====", urlParams);

        // isFirstPage is recomputed from rowNum, which overrides what the callers set;
        // loadMore(id, 0) still counts as a first page.
        isFirstPage = rowNum == 0;

        //生活、推荐栏目获取栏目列表以及首屏新闻列表数据
        if (isFirstPage && ("生活".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle))) {
            // For the first page of these two styles, the column list is synced first and the
            // article request is chained after it on both success and failure, so articles still
            // load when the sync fails. The column's id is sent as the group.
            ColumnCacheRepository.getInstance().syncAllColumns("" + column.columnId, new RequestCallback() {

                @Override
                public void onStart() {
                    // 请求开始时，可以在此显示loading

                }

                @Override
                public void onSuccess(Object obj) {
                    // 请求成功，解析返回数据
                    handleResult((String) obj);

                }

                @Override
                public void onFail(Object obj) {
                    handleError((String) obj);
                }

                /**
                 * 解析请求成功返回的数据，获取栏目列表，并加载首屏新闻列表数据
                 */
                public void handleResult(String result) {

                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);
                    // Only a non-empty column list reaches filterNewsColumns. An empty or
                    // unparsable one still goes on to the article request.
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        listView.filterNewsColumns(columnsResponse.columns);
                    }

                    //获取新闻列表
                    requestNews(isRecommend, urlParams);
                    LogUtil.i("====onSuccess.urlParams====", urlParams);
                }

                public void handleError(String error) {
                    requestNews(isRecommend, urlParams);
                }
            });

        } else {
            requestNews(isRecommend, urlParams);
            LogUtil.i("====else.urlParams====", urlParams);

        }

    }

    /**
     * 获取新闻列表，并设置相关页面数据
     */
    private void requestNews(final boolean isRecommend, final String urlParams) {
        LogUtil.d(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
        NewsListLoader.getInstance().loadNewsList(isRecommend, isFirstPage, urlParams, new RequestCallback() {

            @Override
            public void onStart() {
                // Passes the flags set by reload or loadMore; after init, both are false.
                listView.setLoadState(isRefresh, isLoadMore);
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
             * 解析请求成功返回的新闻列表数据，并刷新页面
             */
            public void handleResult(String result) {
                if (isRecommend) {
                    //推荐栏目返回数据处理
                    LogUtil.i("====isRec.New==result====", result);
                    HashMap<String, Object> map = new HashMap<>();
                    // 加载缓存文件
                    articleCache = new ArticleCache(context);
                    String recList = null;
                    String newsString = null;
                    String mergedList = null;
                    int total = 0;
                    try {
                        // contains checks the raw text, not the JSON keys. If getString then finds
                        // no such key it throws, and the catch skips the rest of the parsing while
                        // the map keeps what it already holds.
                        if (!StringUtils.isEmpty(result) && result.contains("colList")) {
                            JSONObject colListObject = new JSONObject(result);
                            String colList = colListObject.getString("colList");
                            LogUtil.i("====colJson===", colList);
                            if (!StringUtils.isEmpty(colList) && colList.contains("list")) {
                                String listNews = new JSONObject(colList).getString("list");
                                if (!StringUtils.isEmpty(listNews)) {
                                    recList = listNews;
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("articles", recList);
                                    // recList holds the colList articles for the merge below, and
                                    // rownum is this request's row number.
                                    map.put("rownum", rowNum);
                                }
                            }
                            if (!StringUtils.isEmpty(colList) && colList.contains("adv")) {
                                String advList = new JSONObject(colList).getString("adv");
                                if (!StringUtils.isEmpty(advList)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("adv", advList);
                                }
                            }
                            if (!StringUtils.isEmpty(colList) && colList.contains("notice")) {
                                String notice = new JSONObject(colList).getString("notice");
                                if (!StringUtils.isEmpty(notice)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("notice", notice);
                                    // For notice, the row number is stored under lastID rather
                                    // than rownum.
                                    map.put("lastID", rowNum);

                                }
                            }
                            // A false success flag keeps the colList articles out of the merge,
                            // but the articles entry already put in the map stays unless bigList
                            // replaces it.
                            if (!StringUtils.isEmpty(colList) && colList.contains("success")) {
                                boolean success = new JSONObject(colList).getBoolean("success");
                                if (!success) {
                                    recList = null;
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(result) && result.contains("bigList")) {
                            JSONObject newsObject = new JSONObject(result);
                            String bigList = newsObject.getString("bigList");
                            LogUtil.i("====bigList===", bigList);

                            if (!StringUtils.isEmpty(bigList) && bigList.contains("list")) {
                                JSONObject listObject = new JSONObject(bigList);
                                newsString = listObject.getString("list");
                                if (!StringUtils.isEmpty(newsString)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    // A list text of two characters or fewer, such as [], is not
                                    // stored as articles.
                                    if (newsString != null && newsString.length() > 2) {
                                        map.put("articles", newsString);
                                    }
                                    // Each bigList page is stored with the current time under this
                                    // column id. Once there are more than 10 entries, deleteOldest
                                    // is called once, and total is the count after that.
                                    Long time1 = System.currentTimeMillis();
                                    articleCache.cacheArticleList(column.columnId, time1, newsString);
                                    LogUtil.i("====recHelper.queryTotal()====", "" + articleCache.queryTotal());
                                    if (articleCache.queryTotal() > 10) {
                                        articleCache.deleteOldest();
                                    }
                                    LogUtil.i("====recHelper.queryTotal()2====", "" + articleCache.queryTotal());
                                    total = articleCache.queryTotal();
                                }
                            }

                        }
                        //当前接口新闻列表
                        if (recList != null && newsString != null && newsString.length() > 2 && recList.length() > 2)
                            mergedList = recList.substring(0, recList.length() - 1) + "," +
                                    newsString.substring(1, newsString.length());
                        else if (recList != null && recList.length() > 2 && (newsString == null || newsString.length() <= 2))
                            mergedList = null;
                        else if ((recList == null || recList.length() <= 2) && newsString != null && newsString.length() > 2)
                            mergedList = null;
                        // The join above merges two JSON arrays as text: it drops recList's
                        // closing bracket and newsString's opening bracket and puts a comma
                        // between them, so [a,b] and [c] become [a,b,c]. When only one side has
                        // content, mergedList stays null and the map keeps whichever articles
                        // entry was put last.
                        if (mergedList != null && mergedList.length() > 2) map.put("articles", mergedList);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ArrayList<HashMap<String, String>> dataLists = ColumnHelper.buildArticleList(map, column.getColumnTopNum());

                    // total is non-zero only when this same response cached a bigList page, so the
                    // fallback runs only for a short page (fewer than 10 rows) that had one. The
                    // cached entry at index total - 1 is read.
                    if (dataLists.size() < 10 && total >= 1) {// 如果当次接口没有新闻，或者新闻少于某个阈值，查询本地数据
                        String preCache = articleCache.getCacheArticleList(total - 1);
                        total--;
                        if (mergedList != null && mergedList.length() > 2) {
                            // Same text join; merged [a,b] and cached [c] become [a,b,c]. If
                            // mergedList is null, the map is unchanged and the same rows are built
                            // again.
                            mergedList = mergedList.substring(0, mergedList.length() - 1) + "," + preCache.substring(1, preCache.length());
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", mergedList);
                            map.put("rownum",  rowNum);
                        }
                        dataLists = ColumnHelper.buildArticleList(map, column.getColumnTopNum());
                        int size = dataLists.size();
                        if (size > 0) {
                            // Scans backwards to the last row with a fileID and parses it as an
                            // int. This is outside the try, so a non-numeric fileID throws out of
                            // the callback.
                            for (int i = size - 1; i >= 0; i--) {
                                HashMap<String, String> newsMap = dataLists.get(i);
                                if (newsMap != null && newsMap.containsKey("fileID")) {
                                    String docId = newsMap.get("fileID");
                                    lastDocId = Integer.parseInt(docId);
                                    break;
                                }
                            }
                            LogUtil.i("========thisLastdocID==", "" + lastDocId);
                        } else {
                            // This branch appends during load-more and replaces the list
                            // otherwise. It calls setHasMore only when nothing was built.
                            listView.setHasMore(false, lastDocId);
                        }
                        // Load-more appends, and any other request replaces the list and ends the
                        // loading state.
                        if (isLoadMore) {
                            listView.appendData(dataLists);
                        } else {
                            listView.showColumnData(dataLists);
                            listView.hideLoading();
                        }

                    } else {
                        // Only the very last row is checked here; if it has no fileID, lastDocId
                        // keeps its previous value.
                        int size = dataLists.size();
                        if (size > 0) {
                            HashMap<String, String> newsMap = dataLists.get(size - 1);
                            if (newsMap != null && newsMap.containsKey("fileID")) {
                                String docId = newsMap.get("fileID");
                                lastDocId = Integer.parseInt(docId);
                            }
                            // Whenever rows were built, setHasMore gets false for a first load or
                            // refresh and true for load-more.
                            if (!isLoadMore) {
                                listView.setHasMore(false, lastDocId);
                            } else {
                                listView.setHasMore(true, lastDocId);
                            }
                        } else {
                            listView.setHasMore(false, lastDocId);
                        }

                        if (isLoadMore) {
                            listView.appendData(dataLists);
                        } else {
                            listView.showColumnData(dataLists);
                            listView.hideLoading();
                        }

                    }
                } else {
                    LogUtil.i("====New==result====", result);
                    HashMap<String, Object> map = new HashMap<>();
                    try {
                        // Non-recommend responses carry list, adv and notice at the top level, and
                        // each one is parsed again from the whole text.
                        if (!StringUtils.isEmpty(result) && result.contains("list")) {
                            JSONObject listObject = new JSONObject(result);
                            String listJson = listObject.getString("list");//返回的新闻列表
                            if (!StringUtils.isEmpty(listJson)) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", listJson);
                                map.put("rownum",  rowNum);
                            }
                        }
                        if (!StringUtils.isEmpty(result) && result.contains("adv")) {
                            JSONObject listObject = new JSONObject(result);
                            String advList = listObject.getString("adv");
                            if (!StringUtils.isEmpty(advList)) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("adv", advList);
                            }
                        }
                        if (!StringUtils.isEmpty(result) && result.contains("notice")) {
                            JSONObject listObject = new JSONObject(result);
                            String notice = listObject.getString("notice");
                            NoticeColumn noticeColumn = NoticeColumn.objectFromData(notice);
                            // The notice is added only if it parses and its column reports at
                            // least one article.
                            if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("notice", notice);
                                map.put("lastID",  rowNum);
                            }
                        }
                    } catch (Exception ex) {
                        // A parse failure is only logged; whatever the map holds by then is still
                        // built and shown.
                        LogUtil.d(TAG, TAG + "-loadNewsListData-e-" + ex.toString());
                    }
                    LogUtil.d(TAG, TAG + "-loadNewsListData-map-" + map.toString());
                    ArrayList<HashMap<String, String>> dataLists = ColumnHelper.buildArticleList(map, column.getColumnTopNum());
                    int size = dataLists.size();
                    LogUtil.d(TAG, TAG + "-loadNewsListData-dataLists-" + dataLists.size());
                    if (size > 0) {
                        for (int i = size - 1; i >= 0; i--) {
                            HashMap<String, String> newsMap = dataLists.get(i);
                            if (newsMap != null && newsMap.containsKey("fileID")) {
                                String docId = newsMap.get("fileID");
                                lastDocId = Integer.parseInt(docId);
                                break;
                            }
                        }
                        LogUtil.i("====2222====thisLastdocID==", "" + lastDocId);
                        // Same hasMore rule as the recommend path: false unless this is a
                        // load-more request.
                        if (!isLoadMore) {
                            listView.setHasMore(false, lastDocId);
                        } else {
                            listView.setHasMore(true, lastDocId);
                        }

                    } else {
                        listView.setHasMore(false, lastDocId);
                    }
                    LogUtil.d(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                    LogUtil.d(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    if (isLoadMore) {
                        listView.appendData(dataLists);
                    } else {
                        listView.showColumnData(dataLists);
                        listView.hideLoading();
                    }
                }
            }


            public void handleError(String error) {
                // The loading state ends, and showError gets an empty message whatever the error
                // text was.
                listView.hideLoading();
                listView.showError("");
            }

        });

    }

    /**
     * Restarts from id 0 and row 0 as a refresh, so the result replaces the list instead of being
     * appended.
     */
    public void reload() {
        isRefresh = true;
        isLoadMore = false;
        isFirstPage = true;
        loadNewsList(0, 0);
    }

    /**
     * Row number of the latest request, written by loadNewsList and read when a response is
     * parsed.
     */
    int rowNum = 0;

    /**
     * The given id becomes lastDocId and goes into the URL, together with rowNum.
     */
    public void loadMore(int id, int rowNum) {
        isRefresh = false;
        isLoadMore = true;
        isFirstPage = false;
        loadNewsList(id, rowNum);
    }


}
