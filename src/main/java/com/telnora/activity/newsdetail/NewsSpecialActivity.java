/*
 * Shows a special topic: a list whose header holds the title image and abstract, and whose rows
 * are the special's sub columns rendered by NewsSpecialAdapter from the shared specials list.
 * initView builds the header, the adapter and a ColumnPresenter that reports back through the
 * SpecialDataView callbacks, and initData must come after it because loadSpecial uses that
 * presenter. Results arrive in getSpecialData, and the loading and error callbacks toggle the
 * progress bar and the error layout. The error layout appears only while nothing has been loaded,
 * and tapping it reloads without cache.
 */
package com.telnora.activity.newsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.newsdetail.adapter.NewsSpecialAdapter;
import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.telnora.activity.newsdetail.presenter2.ColumnPresenter;
import com.telnora.activity.newsdetail.view.SpecialDataView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题：头图与导语，下面是专题的各个子栏目与它们的文章。
 * Opened with specialTitle, abstract, linkID (the special's column), fileID, titleImageUrl,
 * columnFullName and hideReadCountFromServer.
 */
public class NewsSpecialActivity extends BaseActivity implements SpecialDataView {

    private String specialTitle;
    private String specialAbstract;
    private String linkID;
    private String fileID;
    private String titleImageUrl;
    private String columnFullName;
    private boolean hideReadCount;

    private ListView listView;
    private ProgressBar progressBar;
    private View layoutError;
    private NewsSpecialAdapter adapter;
    private ArrayList<NewsSpecialDataResponse> specials = new ArrayList<>();
    private ColumnPresenter presenter;

    @Override
    protected void initArguments(Bundle bundle) {
        specialTitle = bundle.getString("specialTitle");
        specialAbstract = bundle.getString("abstract");
        linkID = bundle.getString("linkID");
        fileID = bundle.getString("fileID");
        titleImageUrl = bundle.getString("titleImageUrl");
        columnFullName = bundle.getString("columnFullName");
        hideReadCount = bundle.getBoolean("hideReadCountFromServer");
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return specialTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_special;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_special_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_special_title)).setText(specialTitle);
        listView = (ListView) findViewById(R.id.lv_news_special);
        progressBar = (ProgressBar) findViewById(R.id.news_special_progress);
        layoutError = findViewById(R.id.layout_error);
        // A retry hides the error layout first and loads with useCache false, so the data is
        // fetched again.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutError.setVisibility(View.GONE);
                loadSpecial(false);
            }
        });

        View header = LayoutInflater.from(this).inflate(R.layout.news_special_header, listView, false);
        ImageView headerImage = (ImageView) header.findViewById(R.id.img_special_header);
        TextView headerAbstract = (TextView) header.findViewById(R.id.tv_special_abstract);
        // An empty URL or the text "null" in any letter case counts as absent, and the image view
        // is then hidden.
        if (!StringUtils.isEmpty(titleImageUrl) && !"null".equalsIgnoreCase(titleImageUrl)) {
            Glide.with(this).load(titleImageUrl).centerCrop().placeholder(R.drawable.new_list_nomal_item_image_ad).into(headerImage);
        } else {
            headerImage.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(specialAbstract) && !"null".equalsIgnoreCase(specialAbstract)) {
            headerAbstract.setText(specialAbstract);
        } else {
            headerAbstract.setVisibility(View.GONE);
        }
        // The header is added before setAdapter and is not selectable. ListView wraps the adapter,
        // so row positions in the list are shifted by one.
        listView.addHeaderView(header, null, false);

        adapter = new NewsSpecialAdapter(this, this, specials);
        listView.setAdapter(adapter);
        presenter = new ColumnPresenter(this);
        presenter.init();
    }

    @Override
    protected void initData() {
        loadSpecial(true);
        commitDataShowAnalysis(columnFullName, fileID);
    }

    private void loadSpecial(boolean useCache) {
        // linkID wins unless it is empty or "null". For example, linkID "null" with fileID "123"
        // gives columnId "123".
        String columnId = !StringUtils.isEmpty(linkID) && !"null".equalsIgnoreCase(linkID) ? linkID : fileID;
        // The URL is always built with a second argument of 1, and useCache decides whether the
        // presenter may answer from cache.
        presenter.loadSpecialData(useCache, presenter.buildSubColumnsUrl(columnId, 1));
    }

    /**
     * map holds the JSON texts "parentColumn" (the special's column) and "columnDataList" (its
     * sub columns, each with its articles).
     */
    @Override
    public void getSpecialData(HashMap<String, String> map) {
        // A missing key or empty text leaves list null, and so does a Gson parse failure, which is
        // only logged.
        String dataList = map.get("columnDataList");
        ArrayList<NewsSpecialDataResponse> list = null;
        if (!StringUtils.isEmpty(dataList)) {
            try {
                list = new Gson().fromJson(dataList, new TypeToken<ArrayList<NewsSpecialDataResponse>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.error(logTag, logTag + "-getSpecialData-" + e);
            }
        }
        if (list != null) {
            // The list is refilled in place because the adapter holds this same ArrayList
            // instance; reassigning specials would leave the adapter showing the old data.
            specials.clear();
            specials.addAll(list);
            adapter.notifyDataSetChanged();
            layoutError.setVisibility(View.GONE);
        } else if (specials.size() == 0) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        // With an empty result, such as "[]", the list is cleared, and this check shows the error
        // layout again once loading ends.
        if (specials.size() == 0) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        // A network error is handled like any other error, with no message.
        showError(null);
    }

    @Override
    public void showError(String msg) {
        if (specials.size() == 0) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
        commitDataBackAnalysis(columnFullName, fileID);
    }
}
