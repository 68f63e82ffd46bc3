/*
 * Keeps the saved reminders as one JSON array string in private SharedPreferences, read through
 * ReaderApplication.applicationContext, which must be set before use. Each change reads the whole
 * list, edits it and writes it back. The singleton's synchronized methods keep these
 * read-modify-write steps from interleaving.
 */
package com.telnora.activity.common.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnora.activity.ReaderApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 已设置的直播提醒列表，按文章 id 存在 SharedPreferences 中（JSON）。
 */
public class ReminderManager {
    private static final String PREFS = "live_reminders";
    private static final String KEY = "reminders";
    private static volatile ReminderManager instance;

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        if (instance == null) {
            synchronized (ReminderManager.class) {
                if (instance == null) {
                    instance = new ReminderManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 所有已保存的提醒
     */
    public synchronized ArrayList<ReminderBean> getReminders() {
        // Parses the stored JSON on every call and returns a new list, so edits to it change
        // nothing until saveAll. Missing data reads as "[]", and a parse failure yields an empty
        // list.
        ArrayList<ReminderBean> list = null;
        try {
            list = new Gson().fromJson(prefs().getString(KEY, "[]"),
                    new TypeToken<ArrayList<ReminderBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<ReminderBean>();
    }

    private void saveAll(ArrayList<ReminderBean> list) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs().edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    /**
     * 保存提醒，同一文章只保留最新的一条
     */
    public synchronized void addReminder(ReminderBean bean) {
        ArrayList<ReminderBean> list = getReminders();
        // Dropping any entry with the same fileId before appending keeps at most one entry per
        // article, with the newest at the end.
        removeFrom(list, bean.getFileId());
        list.add(bean);
        saveAll(list);
    }

    public void save(ReminderBean bean) {
        addReminder(bean);
    }

    /**
     * 删除该文章的提醒
     */
    public synchronized void removeReminder(ReminderBean bean) {
        ArrayList<ReminderBean> list = getReminders();
        removeFrom(list, bean.getFileId());
        saveAll(list);
    }

    public void delete(ReminderBean bean) {
        removeReminder(bean);
    }

    /**
     * 该文章是否保存了提醒
     */
    public boolean contains(Integer fileId) {
        for (ReminderBean bean : getReminders()) {
            if (bean.getFileId() != null && bean.getFileId().equals(fileId)) {
                return true;
            }
        }
        return false;
    }

    private void removeFrom(ArrayList<ReminderBean> list, Integer fileId) {
        for (Iterator<ReminderBean> it = list.iterator(); it.hasNext(); ) {
            ReminderBean item = it.next();
            // Removes every match, not just the first. A null fileId matches nothing, because null
            // entries are skipped and equals(null) is false.
            if (item.getFileId() != null && item.getFileId().equals(fileId)) {
                it.remove();
            }
        }
    }
}
