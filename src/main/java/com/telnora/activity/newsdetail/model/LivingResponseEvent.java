/*
 * Carries a live item's title, header image, stream and article info between components; status
 * defaults to 1, index to -1 and isLive to false until set.
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.newsdetail.bean.LivingResponse;

public class LivingResponseEvent {
    public String liveTitle;
    public int flag;
    public String headerImgUrl;
    public LivingResponse.MainEntity.LiveStream liveStream;
    public LivingResponse.MainEntity.ArticleInfo articleInfo;
    public int status = 1;
    public int index = -1;
    public boolean isLive = false;

    @Override
    public String toString() {
        // Leaves out status, index and isLive.
        return "LivingResponseEvent{" +
                "liveTitle='" + liveTitle + '\'' +
                ", headerImgUrl='" + headerImgUrl + '\'' +
                ", flag=" + flag +
                ", liveStream=" + liveStream +
                ", articleInfo=" + articleInfo +
                '}';
    }
}
