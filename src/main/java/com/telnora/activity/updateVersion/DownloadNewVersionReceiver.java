/*
 * Drives the in-app upgrade dialog and a status-bar notification from result codes sent by the
 * download service: 0 start, 3 progress, 1 finished with the APK path, 2 failed. The constructor
 * builds and shows a non-cancelable dialog whose progress bar and status text change as codes
 * arrive, and the notification created on code 0 is updated and later cancelled under one id. On
 * completion the package installer is opened; under forced upgrade the dialog stays up, the back
 * key is consumed, and a failed download exits the app.
 */
package com.telnora.activity.updateVersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.GTServiceManager;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseAppCompatActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressLint("ParcelCreator")
public class DownloadNewVersionReceiver extends ResultReceiver {

    private static final String TAG = DownloadNewVersionReceiver.class.getSimpleName();
    private Activity activity = null;
    private Context context = null;
    private String newVersionPath;
    private MaterialDialog updateDialog = null;
    private MaterialProgressBar progressBar;
    private LinearLayout bottomLayout;
    private TextView completeMsgView;
    private int lastProgress = 0;
    NotificationCompat.Builder notificationBuilder;
    /**
     * One id shared by show, update and cancel so they all act on the same notification.
     */
    private int NOTIFY_ID = 10086;


    /**
     * 是否强制升级
     */
    private boolean forceUpdate = false;
    private NotificationManager notificationManager;

    /**
     * Set on code 1; under forced upgrade it lets the status text reopen the installer and the
     * back key exit the app.
     */
    private boolean downloadFinished = false;

    private String updateContent;

    public DownloadNewVersionReceiver(Activity activity, Handler handler, boolean isForceUpdate, String content) {
        super(handler);
        this.activity = activity;
        this.context = activity;
        this.forceUpdate = isForceUpdate;
        this.updateContent = content;
        // The dialog is built and shown here, before any result code arrives.
        initDialog();
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        LogUtil.log(TAG, TAG + "-onReceiveResult" + "-resultCode-" + resultCode);
        if (resultCode == 0) {
            // 下载开始
            showNotification();
            updateDialog.show();
        } else if (resultCode == 3) {
            // 下载进度返回
            int progress = resultData.getInt("download_new_version_progress");
            // Notification updates are throttled to jumps of more than 5 points: from 0, progress
            // 5 is skipped and 6 updates it and becomes the new baseline.
            if (progress - lastProgress > 5) {
                lastProgress = progress;
                updateNotification(progress);
            }
            // The dialog bar gets every value, posted to the UI thread since this callback may run
            // off it.
            activity.runOnUiThread(new ProgressUpdater(progress));
        } else if (resultCode == 1) {
            // 下载完成
            ToastUtils.showToast(context, activity.getString(R.string.down_success));
            downloadFinished = true;
            // 非强制升级时，下载完成后隐藏对话框
            if (!forceUpdate) {
                // Under forced upgrade the dialog stays open and the now-enabled status text can
                // reopen the installer.
                updateDialog.dismiss();
            }
            completeMsgView.setEnabled(true);
            completeMsgView.setText(activity.getString(R.string.down_success_install));
            // 下载完成后，安装APK
            newVersionPath = resultData.getString("download_new_version_path");
            // newVersionPath is assigned first, because installApk does nothing when it is empty.
            installApk();

        } else if (resultCode == 2) {
            // 下载失败
            ToastUtils.showToast(context, activity.getString(R.string.download_new_version_fail));
            updateDialog.dismiss();

            // Relies on showNotification having set notificationManager on code 0.
            notificationManager.cancel(NOTIFY_ID);

            // 拉取新版本出错且是强制升级则退出应用
            if (forceUpdate) {
                ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                System.exit(0);
            }
        }
    }

    private void initDialog() {
        // cancelable(false) keeps back presses and outside taps from closing the dialog; only the
        // dismiss calls in this class close it.
        updateDialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.home_update_custom_view, false)
                .cancelable(false)
                .show();

        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.md_transparent));
        }

        View view = updateDialog.getCustomView();
        if (view != null) {
            TextView textView = (TextView) ButterKnife.findById(view, R.id.tv_update_content);
            textView.setMovementMethod(new ScrollingMovementMethod());
            if (!StringUtils.isEmpty(updateContent))
                textView.setText(updateContent);

            progressBar = (MaterialProgressBar) view.findViewById(R.id.md_progress_update);
            progressBar.setVisibility(View.VISIBLE);

            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_update_bottom_ok_cancel);
            bottomLayout.setVisibility(View.GONE);

            completeMsgView = (TextView) view.findViewById(R.id.tv_update_download_complete_msg);
            completeMsgView.setVisibility(View.VISIBLE);
            // Forced upgrade shows a wait message and disables the text until the download
            // finishes; otherwise the text is tappable and hides the dialog while the service
            // keeps downloading.
            completeMsgView.setText(activity.getString(forceUpdate ? R.string.update_hold_on_text : R.string.update_background_text));
            completeMsgView.setEnabled(!forceUpdate);

            completeMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!forceUpdate) {
                        updateDialog.dismiss();
                        ToastUtils.showToast(context, activity.getResources().getString(R.string.new_downing_service));
                    } else {
                        if (downloadFinished) {
                            if (!StringUtils.isEmpty(newVersionPath))
                                installApk();
                        }
                    }
                }
            });
        }
        // Returning true consumes the key: every key except a first back press is consumed, and a
        // first back press only under forced upgrade. Back after a finished forced download exits
        // the app.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isUpdate = true;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    LogUtil.log(TAG, TAG + "-onKeyDown-update-强制更新下载中-");
                    if (forceUpdate && downloadFinished) {
                        ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                        System.exit(0);
                    }
                    isUpdate = forceUpdate;
                }
                return isUpdate;
            }
        });
    }

    private class ProgressUpdater implements Runnable {
        int progress;

        private ProgressUpdater(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            // Logs the dialog's own max progress but drives the custom bar, which takes the 0–100
            // value from the service.
            LogUtil.log(TAG, TAG + "-currentProgress-" + progress + " ,max progress:" + updateDialog.getMaxProgress());
            progressBar.setProgress(progress);
        }
    }

    private void showNotification() {
        // Must run before any update, install or cancel, since those use the manager and builder
        // set here.
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
                .setContentTitle(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service1))
                .setContentText(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service_progress));
        // Lollipop and later replace the small icon set above and add an accent color; earlier
        // versions use a different small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notifi);
        }

        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    private void updateNotification(final int progress) {
        // run() is called directly, so the update happens at once on the calling thread.
        new Runnable() {
            @Override
            public void run() {
                // The fixed maximum of 100 matches the percentage the service sends.
                notificationBuilder.setProgress(100, progress, false);
                notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
            }
        }.run();
    }

    private void installApk() {
        notificationManager.cancel(NOTIFY_ID);

        if (!StringUtils.isEmpty(newVersionPath)) {
            // 执行安装新版本
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(GTServiceManager.context, "com.telnora.activity.fileprovider", new File(newVersionPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(newVersionPath)), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        }
    }
}
