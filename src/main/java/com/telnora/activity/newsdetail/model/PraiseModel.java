/*
 * Keeps which articles this device has praised by querying and inserting rows through
 * PriseProvider's content URI, keyed by PRISED_NEWSID. A lazily created singleton serves all
 * callers. addPraise inserts only when the query finds no row, then queries again to report what
 * is stored.
 */
package com.telnora.activity.newsdetail.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.provider.PriseProvider;
import com.telnora.activity.util.LogUtil;

/**
 * 本机的文章点赞记录（priselib 表，经 PriseProvider 读写）。
 */
public class PraiseModel {

    /**
     * volatile so the double-checked locking in getInstance cannot hand out a partly built object.
     */
    private static volatile PraiseModel instance;

    private PraiseModel() {
    }

    public static PraiseModel getInstance() {
        if (instance == null) {
            synchronized (PraiseModel.class) {
                if (instance == null) {
                    instance = new PraiseModel();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已经点过赞。A failing query counts as not praised.
     */
    public boolean isPraised(String newsId) {
        boolean praised = false;
        Cursor cursor = null;
        try {
            cursor = ReaderApplication.getInstace().getContentResolver().query(PriseProvider.CONTENT_URI,
                    new String[]{"_id", "PRISED_NEWSID"}, "PRISED_NEWSID = ?", new String[]{newsId}, null);
            // Any matching row means praised; a null cursor from the resolver counts as not
            // praised.
            praised = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            LogUtil.error("PraiseModel", "isPraised: " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return praised;
    }

    public boolean hasPraised(String newsId) {
        return isPraised(newsId);
    }

    /**
     * 记录点赞（已记录过则不重复），返回之后是否为已赞。
     */
    public boolean addPraise(String newsId) {
        if (!isPraised(newsId)) {
            try {
                ContentValues values = new ContentValues();
                values.put("PRISED_NEWSID", newsId);
                ReaderApplication.getInstace().getContentResolver().insert(PriseProvider.CONTENT_URI, values);
            } catch (Exception e) {
                LogUtil.error("PraiseModel", "addPraise: " + e);
            }
        }
        // Queries again instead of returning true, so a failed insert is reported as not praised.
        return isPraised(newsId);
    }

    /**
     * 点赞请求回来后记下本机的点赞，返回之后是否为已赞。
     */
    public boolean refreshPraised(String newsId) {
        // Same effect as addPraise.
        return addPraise(newsId);
    }
}
