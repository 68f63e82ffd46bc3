/*
 * Holds a gallery article's title and its images, filled by Gson from a JSON string.
 * objectFromData swallows any parse failure, so callers must check the result for null before
 * reading title or images.
 */
package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 图集文章详情（getArticle 返回）：标题与图片列表。
 */
public class ImageViewDetailResponse implements Serializable {

    public String title;
    public List<ImagesEntity> images;

    /**
     * Returns null when str is null, empty or not parseable.
     */
    public static ImageViewDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ImageViewDetailResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图集中的一张图片与它的说明。
     */
    public static class ImagesEntity implements Serializable {

        /**
         * Gson fills these private fields by reflection; there are no setters, so an entry is
         * read-only once parsed.
         */
        private String imageUrl;
        private String summary;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSummary() {
            return summary;
        }
    }
}
