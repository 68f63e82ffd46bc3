package com.telnora.activity.common;

import com.telnora.activity.util.LogUtil;

/**
 * Records the reading behaviour the app reports (start and exit, column and article clicks,
 * detail pages shown and left, shares, favourites) to the app's log under TAG.
 */
public class DataAnalysisService {

    public static final String TAG = "DataAnalysisService";

    private static volatile DataAnalysisService instance;

    private DataAnalysisService() {
    }

    public static DataAnalysisService getInstance() {
        if (instance == null) {
            synchronized (DataAnalysisService.class) {
                if (instance == null) {
                    instance = new DataAnalysisService();
                }
            }
        }
        return instance;
    }

    public void reportAppStart() {
        report("appStart", "");
    }

    public void reportAppExit() {
        report("appExit", "");
    }

    /**
     * A column was opened; column is its full name.
     */
    public void reportColumnClick(String column) {
        report("columnClick", "column=" + column);
    }

    /**
     * An article was opened from a list of the column.
     */
    public void reportArticleListClick(String column, String articleId) {
        report("articleListClick", "column=" + column + ",articleId=" + articleId);
    }

    public void reportArticleDetailShow(String articleId, String pageId) {
        report("articleDetailShow", "articleId=" + articleId + ",pageId=" + pageId);
    }

    public void reportArticleDetailBack(String articleId, String pageId) {
        report("articleDetailBack", "articleId=" + articleId + ",pageId=" + pageId);
    }

    public void reportArticleShare(String sourceId, String articleId) {
        report("articleShare", "sourceId=" + sourceId + ",articleId=" + articleId);
    }

    public void reportArticleCollected(String column, String articleId) {
        report("articleCollected", "column=" + column + ",articleId=" + articleId);
    }

    private void report(String event, String data) {
        LogUtil.d(TAG, TAG + "-" + event + "-" + data + "-" + System.currentTimeMillis());
    }
}
