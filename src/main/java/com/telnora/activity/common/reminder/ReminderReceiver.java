/*
 * Handles the alarm broadcast: drops the article's entry from ReminderManager, then posts a
 * notification with a fixed title and the reminder's title as text. Tapping it opens the app's
 * launch activity.
 */
package com.telnora.activity.common.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telnora.activity.R;

/**
 * 直播提醒闹钟到时：发出通知（点击打开应用），并从提醒列表中删除该条。
 */
public class ReminderReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "live_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0, which is also what ReminderHelper stores for a null id.
        int fileId = intent.getIntExtra(ReminderHelper.EXTRA_FILE_ID, 0);
        String title = intent.getStringExtra(ReminderHelper.EXTRA_TITLE);

        ReminderBean bean = new ReminderBean();
        bean.setFileId(fileId);
        // The saved entry is removed before any notification step, so it goes even when no
        // NotificationManager is available.
        ReminderManager.getInstance().removeReminder(bean);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Android 8 and later need a channel before posting, and creating one again with an
            // existing id is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, fileId, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.reminder_notify_title))
                .setContentText(title)
                .setAutoCancel(true);
        // The article id is the notification id, so a later reminder for the same article replaces
        // the one shown.
        manager.notify(fileId, builder.build());
    }
}
