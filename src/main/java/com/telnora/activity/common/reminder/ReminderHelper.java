/*
 * Schedules and cancels one broadcast alarm per article through AlarmManager, identified by a
 * PendingIntent whose request code is the article id. setReminder only schedules the alarm and
 * does not save to ReminderManager. isReminderSet reports true when either that PendingIntent
 * still exists or ReminderManager has the id saved. The alias methods just forward to setReminder,
 * cancelReminder and isReminderSet.
 */
package com.telnora.activity.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 用 AlarmManager 设置/取消直播开始提醒。闹钟到时由 ReminderReceiver 发出通知。
 * 每篇文章（fileId）最多一个闹钟。
 */
public class ReminderHelper {

    public static final String ACTION_REMIND = "com.telnora.activity.action.LIVE_REMIND";
    public static final String EXTRA_FILE_ID = "fileId";
    public static final String EXTRA_TITLE = "title";

    private static PendingIntent buildIntent(Context context, ReminderBean bean, int flags) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction(ACTION_REMIND);
        intent.putExtra(EXTRA_FILE_ID, bean.getFileId() == null ? 0 : bean.getFileId());
        intent.putExtra(EXTRA_TITLE, bean.getTitle());
        // Extras take no part in PendingIntent matching, so the request code alone tells articles
        // apart. With FLAG_UPDATE_CURRENT, a second call for the same id reuses the PendingIntent
        // with the new title.
        return PendingIntent.getBroadcast(context, bean.getFileId() == null ? 0 : bean.getFileId(),
                intent, flags);
    }

    /**
     * 在 triggerAtMillis 时提醒
     */
    public static void setReminder(Context context, ReminderBean bean, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildIntent(context, bean,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. Setting the same
            // PendingIntent again replaces the earlier alarm, which keeps one alarm per article.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    public static void addReminder(Context context, ReminderBean bean, long triggerAtMillis) {
        setReminder(context, bean, triggerAtMillis);
    }

    public static void setAlarm(Context context, ReminderBean bean, long triggerAtMillis) {
        setReminder(context, bean, triggerAtMillis);
    }

    /**
     * 取消提醒
     */
    public static void cancelReminder(Context context, ReminderBean bean) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is created
        // just to cancel it.
        PendingIntent pendingIntent = buildIntent(context, bean,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups in
            // isReminderSet return null.
            pendingIntent.cancel();
        }
    }

    public static void removeReminder(Context context, ReminderBean bean) {
        cancelReminder(context, bean);
    }

    public static void cancelAlarm(Context context, ReminderBean bean) {
        cancelReminder(context, bean);
    }

    /**
     * 该文章是否已设置提醒
     */
    public static boolean isReminderSet(Context context, Integer fileId) {
        ReminderBean bean = new ReminderBean();
        bean.setFileId(fileId);
        PendingIntent pendingIntent = buildIntent(context, bean,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent != null || ReminderManager.getInstance().contains(fileId);
    }

    public static boolean hasAlarm(Context context, Integer fileId) {
        return isReminderSet(context, fileId);
    }
}
