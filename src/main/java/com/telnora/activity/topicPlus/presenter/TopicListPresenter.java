/*
 * Loads one page of topics for a catalog with cursor paging: it builds a URL from the sid string
 * resource, row count, last ID, optional uid and catalog ID, requests it through RequestManager,
 * and parses the result into a TopicListBean. On success the view learns whether another page is
 * likely and which topic ID ended this one. detach drops the view so late responses are ignored.
 */
package com.telnora.activity.topicPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.topicPlus.callback.TopicListView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

public class TopicListPresenter implements Presenter {
    private TopicListView listView;

    public TopicListPresenter(TopicListView view) {
        this.listView = view;
    }

    @Override
    public void init() {
    }

    /**
     * Every path through the handlers ends with hideLoading unless the view was detached. A
     * failure also clears the list and shows the reason.
     */
    public void loadTopicList(String uId, int rowNumber, int lastId, int catalogId) {
        String topicUrl = buildTopicListUrl(uId, rowNumber, lastId, catalogId);
        RequestManager.getInstance().getRequest(topicUrl, new RequestCallback() {
            @Override
            public void onStart() {
                listView.showLoading();
            }

            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            @Override
            public void onFail(Object obj) {
                handleFail((String) obj);
            }

            public void handleSuccess(String result) {
                if (listView == null) {
                    return;
                }
                if (StringUtils.isEmpty(result)) {
                    listView.setTopicList(null);
                } else {
                    TopicListBean topicListBean = TopicListBean.objectFromData(result);
                    if (topicListBean != null && topicListBean.getList() != null && topicListBean.getList().size() > 0) {
                        // A full page is taken as meaning more may follow: with 10 or more items
                        // hasMore is true, so 12 items give true and 7 give false. The last item's
                        // topic ID is passed along with the bean.
                        listView.showTopicList(topicListBean.getList().size() >= 10 ? true : false, topicListBean.getList().get(topicListBean.getList().size() - 1).getTopicID(),topicListBean);
                        listView.setTopicList(topicListBean);
                    } else {
                        // Covers both a parse that yields null and an empty list: no more pages,
                        // an ID of 0, and a null list for setTopicList.
                        listView.showTopicList(false, 0, topicListBean);
                        listView.setTopicList(null);
                    }

                }
                listView.hideLoading();
            }

            public void handleFail(String reason) {
                if (listView == null) {
                    return;
                }
                listView.setTopicList(null);
                listView.hideLoading();
                listView.showError(reason);
            }
        });
    }

    private String buildTopicListUrl(String uId, int rowNumber, int lastId, int catalogId) {
        String topicList = "https://h5.topicserver.example/api/".replace("api/", "");
        String topicListUrl = topicList + "topicApi/getTopicList?";
        String paramSid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // uid is added only when it is non-blank after trimming. rowNumber, lastID and catalogID
        // are always included, even when they are 0.
        String params = paramSid + "&rowNumber=" + rowNumber + "&lastID=" + lastId + (!StringUtils.isEmpty(uId.trim()) ? "&uid=" + uId : "") + "&catalogID=" + catalogId;
        LogUtil.info("==url==", topicListUrl + params);
        return topicListUrl + params;
    }

    /**
     * Only the view reference is dropped; the request is not stored, so it is not cancelled and
     * its result is ignored by the null checks.
     */
    public void detach() {
        if (listView != null) {
            listView = null;
        }
    }
}
