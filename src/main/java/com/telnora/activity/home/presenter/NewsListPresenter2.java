/*
 * Fetches one page of articles for a column and hands the rows to NewsListView. loadNewsList
 * builds the URL from the column id, the last file id and the page size. It keeps the returned
 * Call so that release can cancel it, and it parses the list and adv fields of the JSON reply into
 * a map. ColumnHelper.buildArticleList turns that map into rows using the column's top count. The
 * last row that carries a fileID becomes the cursor for the next page.
 */
package com.telnora.activity.home.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.ColumnHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.view.NewsListView;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsListPresenter2 implements Presenter {

    private NewsListView view;

    /**
     * Holds the most recent request so release can cancel it. A second loadNewsList overwrites it,
     * so only the latest call can be cancelled.
     */
    private Call call;

    /**
     * Supplies getTopCount, which is read each time a reply is processed.
     */
    private Column column;

    public NewsListPresenter2(NewsListView newsListView, Column column) {
        this.view = newsListView;
        this.column = column;
    }


    @Override
    public void init() {
    }

    public void loadNewsList(int cid, int lastFileId, int rowNumber) {

        call = RequestManager.getInstance().getRequest(buildNewsListUrl(cid, lastFileId, rowNumber), new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            public void handleSuccess(String result) {
                HashMap hashMap = new HashMap<>();
                try {
                    // The raw text is checked for the word first, so a reply without it skips
                    // parsing; getString still throws if the word appears only inside other text.
                    if (!StringUtils.isEmpty(result) && result.contains("list")) {
                        JSONObject artJson = new JSONObject(result);
                        String articles = artJson.getString("list");
                        if (!StringUtils.isEmpty(articles)) {
                            hashMap.put("version", "0");
                            hashMap.put("hasMore", true);
                            hashMap.put("articles", articles);
                        }
                    }

                    if (!StringUtils.isEmpty(result) && result.contains("adv")) {
                        JSONObject artJson = new JSONObject(result);
                        String articles = artJson.getString("adv");
                        if (!StringUtils.isEmpty(articles)) {
                            hashMap.put("version", "0");
                            hashMap.put("hasMore", true);
                            hashMap.put("adv", articles);
                        }
                    }

                } catch (Exception e) {
                    if (hashMap.isEmpty()) {
                        handleError(e.getMessage());
                        return;
                    }
                }
                int topCount = column.getTopCount();
                ArrayList<HashMap<String, String>> listData = ColumnHelper.buildArticleList(hashMap,topCount);
                int hlen = listData.size();
                // view is null after release, so a late reply updates nothing.
                if (view != null) {
                    if (hlen > 0) {
                        // last fileID in the list, searched from the end
                        int j_file = 0;
                        for (int j = (hlen - 1); j >= 0; j--) {
                            HashMap<String, String> cmap = listData.get(j);
                            if (cmap != null && cmap.containsKey("fileID")) {
                                j_file = Integer.parseInt(cmap.get("fileID"));
                                break;
                            }
                        }
                        // More than ten rows means another page: 11 rows whose last fileID is 480
                        // give isHashNextPager(true, 480), while ten or fewer give (false, 0). If
                        // no row has a fileID, the cursor stays 0.
                        if (hlen > 10) {
                            view.isHashNextPager(true, j_file);
                        } else {
                            view.isHashNextPager(false, 0);
                        }
                    } else {
                        view.isHashNextPager(false, 0);
                    }
                    view.getServiceNewListData(listData);
                    view.hideLoading();
                }

            }

            // Shows the error text and stops loading, unless the presenter has been released.
            public void handleError(String result) {
                if (view != null) {
                    view.showError(result);
                    view.hideLoading();
                }
            }
        });

    }

    /**
     * pubServer plus getArticles with sid and the three numbers, e.g. cid 5, lastFileId 0 and
     * rowNumber 20 end in &cid=5&lastFileID=0&rowNumber=20.
     */
    private String buildNewsListUrl(int cid, int lastFileId, int rowNumber) {
        return ReaderApplication.getInstace().pubServer
                + "getArticles?"
                + ReaderApplication.getInstace().getResources().getString(
                R.string.sid) + "&cid=" + cid + "&lastFileID="
                + lastFileId + "&rowNumber="
                + rowNumber;
    }

    /**
     * Clears the view before cancelling, so a callback that still runs finds no view.
     */
    public void release() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }
    }


}
