/*
 * Turns each pushed message into a system notification. onHandleIntent reads the JSON text from
 * the payload extra and drops empty messages. showNotification uses the "ti" field as the
 * notification text and attaches an intent to HomeActivity that carries the raw payload. Messages
 * are handled one at a time on the IntentService worker thread, and each gets a clock-derived
 * notification id and PendingIntent request code.
 */
package com.telnora.activity.push;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.util.LogUtil;

import org.json.JSONObject;

/**
 * 个推消息处理服务（PushManager.registerPushIntentService传入本类）：收到透传消息后发一条通知，
 * 点通知打开首页，首页按消息内容打开对应页面。
 * <p>
 * The message is the JSON the home page reads as "getuiData" ({"ty":type,"id":id,"ti":title,
 * "aid":id}); it arrives in the {@link #EXTRA_PAYLOAD} extra. The notification opens HomeActivity
 * with "isFromGeTui" true and the message as "getuiData".
 */
public class GeTuiIntentService extends IntentService {

    private static final String TAG = "GeTuiIntentService";

    /** 透传消息内容（JSON字符串） */
    public static final String EXTRA_PAYLOAD = "payload";

    private static final String CHANNEL_ID = "push_message";

    public GeTuiIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String payload = intent.getStringExtra(EXTRA_PAYLOAD);
        LogUtil.d(TAG, TAG + "-onReceiveMessageData-" + payload);
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        showNotification(this, payload);
    }

    private void showNotification(Context context, String payload) {
        String title = "";
        try {
            // A payload that is not JSON is still shown, with the default text; optString gives ""
            // when ti is missing.
            title = new JSONObject(payload).optString("ti");
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-payload not json-" + e.getMessage());
        }

        Intent open = new Intent(context, HomeActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP drops any
        // screens above an existing HomeActivity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("isFromGeTui", true);
        open.putExtra("getuiData", payload);
        // The low 28 bits of the current time in milliseconds, so the code is never negative.
        // Different codes keep each notification's PendingIntent and extras separate instead of
        // FLAG_UPDATE_CURRENT overwriting one shared intent.
        int requestCode = (int) (System.currentTimeMillis() & 0xFFFFFFF);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, and newer platforms require a mutability flag on
            // every PendingIntent.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, open, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel. Creating one whose id already exists
            // does not add a second channel, so repeating this for every message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Falls back to a system icon when the application declares no icon, which shows up as 0.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(title) ? context.getString(R.string.push_new_message) : title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Because the id is the time-based request code, a new message adds another notification
        // instead of replacing the previous one.
        manager.notify(requestCode, builder.build());
    }
}
