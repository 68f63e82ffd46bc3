/*
 * Serializable holder of one reminder. ReminderManager stores lists of it as JSON, and
 * ReminderHelper uses fileId as the alarm's request code and title as the notification text.
 */
package com.telnora.activity.common.reminder;

import java.io.Serializable;

/**
 * 一条直播开始提醒：文章 id、直播 linkID、标题和直播开始时间（毫秒）。
 */
public class ReminderBean implements Serializable {
    /**
     * May be null; ReminderHelper maps null to 0, so null and 0 name the same alarm.
     */
    private Integer fileId;
    private Integer linkID;
    private String title;
    private long alarm;

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public Integer getLinkID() {
        return linkID;
    }

    public void setLinkID(Integer linkID) {
        this.linkID = linkID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAlarm() {
        return alarm;
    }

    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }
}
