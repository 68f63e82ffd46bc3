package com.telnora.activity.newsdetail.bean;

import java.io.Serializable;

/**
 * 打开直播页时传入的直播稿件：fileId 是稿件 id，linkID 是直播话题 id。
 */
public class SeeLiving implements Serializable {

    public String fileId;
    public String linkID;
    public String title;
}
