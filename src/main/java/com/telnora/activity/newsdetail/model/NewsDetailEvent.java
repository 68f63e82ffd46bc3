/*
 * Field-only message for audio and detail state, like AudioMessageEvent but with a string map of
 * current news detail info; unset booleans stay false and references stay null.
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.newsdetail.bean.NewsDetailResponse;

import java.util.HashMap;

public class NewsDetailEvent {

    public boolean isNext;//是否下一个
    public boolean isStop;//是否暂停播放
    public boolean isPlaying;//是否继续播放
    public boolean isKill;//是否关闭
    public String audioUrl;
    public boolean isNewDetail;
    public HashMap<String,String> curNewsDetailInfo;
    public NewsDetailResponse newsDetailResponse;
}
