package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章详情：article.js 中 gArticleJson 的内容，也是音频播放时带着走的当前文章。
 * Gson fills the fields by their JSON names, the Chinese ones included.
 */
public class NewsDetailResponse implements Serializable {

    /**
     * The article file says fileId, the article list and getArticle say fileID.
     */
    @SerializedName(value = "fileId", alternate = {"fileID"})
    public int fileId;
    public int columnID;
    public String title;
    @SerializedName(value = "attAbstract", alternate = {"abstract"})
    public String attAbstract;
    public String content;
    public long version;
    public int discussClosed;
    /**
     * Sent as text; the screens compare it with "null" and "0".
     */
    public String countDiscuss;
    public int countPraise;
    /**
     * 赞赏默认金额（元），e.g. "0.66".
     */
    public String praiseAmount;
    public String praiseDescription;
    public String 音频标题;
    public String 音频文件;
    public ArrayList<ImagesBean> images;
    private ArrayList<RelatedBean> related;

    public ArrayList<RelatedBean> getRelated() {
        return related;
    }

    /**
     * Returns null when str is null, empty or not parseable.
     */
    public static NewsDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsDetailResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 文中的一组图片。
     */
    public static class ImagesBean implements Serializable {

        public String ref;
        public ArrayList<ImagearrayBean> imagearray;

        public static class ImagearrayBean implements Serializable {

            public String imageUrl;
            public String summary;
        }
    }

    /**
     * 相关阅读
     */
    public static class RelatedBean implements Serializable {

        public int relId;
        public String title;
        public String relUrl;
        public int articleType;
    }
}
