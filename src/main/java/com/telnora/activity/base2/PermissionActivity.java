package com.telnora.activity.base2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that ask for runtime permissions: checkPermissions answers at once when everything
 * is granted, otherwise asks the user (explaining why first when the system says so) and answers
 * when the user has decided.
 */
public abstract class PermissionActivity extends BaseAppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1200;

    /**
     * The log tag: like logTag, static, so it holds the simple class name of the screen created
     * most recently.
     */
    protected static String TAG = PermissionActivity.class.getSimpleName();
    protected static String LOG_TAG = TAG;

    /**
     * The screen itself, as the Context its code hands on.
     */
    protected Context mContext;

    /**
     * The answer to one checkPermissions call.
     */
    public interface PermissionCallback {

        void onPermissionGranted();

        void onPermissionDenied();
    }

    private PermissionCallback permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TAG = LOG_TAG = getClass().getSimpleName();
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks the permissions; asks for the missing ones. rationale tells the user what they are
     * needed for.
     */
    public void checkPermissions(PermissionCallback callback, String rationale, String[] permissions) {
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        if (explain && rationale != null && rationale.length() > 0) {
            new MaterialDialog.Builder(this)
                    .title(R.string.permission_dialog_title)
                    .content(rationale)
                    .positiveText(R.string.base_sure)
                    .negativeText(R.string.base_cancle)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            requestMissing(missing);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            answer(false);
                        }
                    })
                    .show();
        } else {
            requestMissing(missing);
        }
    }

    private void requestMissing(List<String> missing) {
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer(granted);
    }

    private void answer(boolean granted) {
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (callback != null) {
            if (granted) {
                callback.onPermissionGranted();
            } else {
                callback.onPermissionDenied();
            }
        }
    }

    /**
     * Tells the user why a refused permission is needed and offers the app's system settings,
     * where it can be granted.
     */
    public void onPermissionsGoSetting(String message) {
        new MaterialDialog.Builder(this)
                .title(R.string.permission_dialog_title)
                .content(message)
                .positiveText(R.string.permission_go_setting)
                .negativeText(R.string.base_cancle)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
