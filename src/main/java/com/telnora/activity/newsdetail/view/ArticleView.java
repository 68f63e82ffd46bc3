/*
 * Callbacks through which a presenter hands article statistics and image-detail data to a view, on
 * top of the loading callbacks inherited from LoadingView.
 */
package com.telnora.activity.newsdetail.view;

import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.ImageViewDetailResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 新闻文章界面
 */
public interface ArticleView extends LoadingView{
    void getArticleStatCount(ArticalStatCountBean articalStatCountBean);



    void getImageViewData(ImageViewDetailResponse response);
}
