package com.telnora.activity.newsdetail.view;

import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;

/**
 * 文章详情界面：加载、错误与内容三种状态，文章内容与计数的回调。
 */
public interface NewsDetailView {

    void setLoading(boolean loading);

    /**
     * @param e the cause, may be null
     */
    void showError(boolean show, Throwable e);

    void showContentLayout(boolean show);

    /**
     * 文章内容到达，data 是一个 NewsDetailResponse。
     */
    void refreshView(Object data);

    /**
     * 阅读、评论、点赞数；null 表示没有取到。
     */
    void getArticleStatCount(ArticalStatCountBean bean);

    void showToast(String msg);
}
