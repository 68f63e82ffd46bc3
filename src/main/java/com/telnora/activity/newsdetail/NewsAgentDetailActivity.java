package com.telnora.activity.newsdetail;

/**
 * 新闻推荐（stonesun newssdk）的文章详情：推荐 SDK 打开它时传入文章地址 "url" 与标题 "title"，
 * 页面就是一个链接网页。
 */
public class NewsAgentDetailActivity extends LinkWebViewActivity {
}
