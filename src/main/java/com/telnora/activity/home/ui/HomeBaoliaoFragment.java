/*
 * Collects a tip-off: a text, a name and a phone number, plus picked pictures or videos that are
 * first copied into the app cache. initViews fills in the name and phone from the account and
 * wires the buttons. initData creates the presenter and starts loading. A pick comes back in
 * onActivityResult, is copied on a worker thread, and is added to attachments back on the main
 * thread. submit checks the form, opens uploadDialog and hands a copy of the paths, with
 * mediaType, to the presenter. onSubmitResult closes the dialog and, on success, resets the form.
 */
package com.telnora.activity.home.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.activity.BaoLiaoActivity;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.model.BaoliaoPostBean;
import com.telnora.activity.home.model.BaoliaoResponse;
import com.telnora.activity.home.presenter.BaoliaoPresenter;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 新闻报料：填写线索、称呼与电话，可附图片或视频，提交给后台
 * <p>
 * Shown as a "报料" column (arguments "thisAttID", "theParentColumnName") and inside
 * BaoLiaoActivity. BaoliaoPresenter loads the upload settings (the form waits behind the
 * loading circle, and shows the error view when they cannot be had), uploads the attachments
 * and posts the tip-off; its answer comes back in onSubmitResult.
 */
public class HomeBaoliaoFragment extends BaseFragment {

    /**
     * The request code chooses the picker title, whether several items may be picked (pictures
     * only), the media type and the file extension.
     */
    private static final int REQUEST_PICTURE = 2101;
    private static final int REQUEST_VIDEO = 2102;

    /**
     * Shown while the attachments upload and the tip-off is posted; the presenter cancels it
     * when an upload fails.
     */
    public MaterialDialog uploadDialog;

    /**
     * Created only in initData; submit and the error view's retry both use it.
     */
    private BaoliaoPresenter presenter;
    /**
     * attId and columnName are only written to the log in initData.
     */
    private int attId = 0;
    private String columnName;

    private ScrollView formLayout;
    private TextView tipsText;
    private EditText contentEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView attachmentText;
    private Button clearButton;
    private LinearLayout errorLayout;
    private AVLoadingIndicatorView loadingView;

    /**
     * Local copies of the picked files; all pictures or all videos, as mediaType says.
     */
    private final ArrayList<String> attachments = new ArrayList<>();
    /**
     * Sent to the presenter together with the attachment list; only onActivityResult changes it,
     * when the other kind of media is picked.
     */
    private String mediaType = "picture";

    @Override
    protected void readArguments(Bundle arguments) {
        // An absent id reads as 0 and an absent name as null.
        attId = arguments.getInt("thisAttID", 0);
        columnName = arguments.getString("theParentColumnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_baoliao;
    }

    @Override
    protected void initViews() {
        formLayout = (ScrollView) rootView.findViewById(R.id.sv_baoliao_form);
        tipsText = (TextView) rootView.findViewById(R.id.tv_baoliao_tips);
        contentEdit = (EditText) rootView.findViewById(R.id.et_baoliao_content);
        nameEdit = (EditText) rootView.findViewById(R.id.et_baoliao_name);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_baoliao_phone);
        attachmentText = (TextView) rootView.findViewById(R.id.tv_baoliao_attachment);
        clearButton = (Button) rootView.findViewById(R.id.btn_baoliao_clear);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_baoliao_error);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.pro_baoliao);

        // Each field is filled only when the account exists and has a non-empty value; the user
        // can still edit both before submitting.
        Account account = getAccount();
        if (account != null) {
            if (!StringUtils.isEmpty(account.getNickName())) {
                nameEdit.setText(account.getNickName());
            }
            if (!StringUtils.isEmpty(account.getMobile())) {
                phoneEdit.setText(account.getMobile());
            }
        }

        rootView.findViewById(R.id.btn_baoliao_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAttachment("image/*", REQUEST_PICTURE);
            }
        });
        rootView.findViewById(R.id.btn_baoliao_add_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAttachment("video/*", REQUEST_VIDEO);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaType is kept, so the next pick of the same kind starts again from an empty
                // list.
                attachments.clear();
                refreshAttachments();
            }
        });
        rootView.findViewById(R.id.btn_baoliao_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which ClickUtil.isFastClick() returns true are skipped, so a quick
                // double tap does not call submit twice.
                if (!ClickUtil.isFastClick()) {
                    submit();
                }
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    // Retrying runs the same presenter.init call that initData makes.
                    presenter.init();
                }
            }
        });
        // Starts with a count of 0 and the clear button hidden.
        refreshAttachments();
    }

    @Override
    protected void initData() {
        LogUtil.d(TAG, TAG + "-baoliao-column-" + attId + "," + columnName);
        presenter = new BaoliaoPresenter(this);
        presenter.init();
    }

    private void pickAttachment(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // Only the picture picker allows several items; a video pick comes back as a single Uri in
        // getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, requestCode == REQUEST_PICTURE);
        // If starting the chooser throws, the error is logged and the tap has no effect.
        try {
            startActivityForResult(Intent.createChooser(intent, getString(requestCode == REQUEST_PICTURE
                    ? R.string.baoliao_add_picture : R.string.baoliao_add_video)), requestCode);
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-pickAttachment-" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancelled picks and results without data are ignored.
        if ((requestCode != REQUEST_PICTURE && requestCode != REQUEST_VIDEO)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final String type = requestCode == REQUEST_PICTURE ? "picture" : "video";
        // Pictures and videos are not mixed in one tip-off: picking the other kind starts over.
        if (!type.equals(mediaType)) {
            attachments.clear();
            mediaType = type;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        // A multiple pick arrives as ClipData; for example, three pictures give three items and
        // three Uris. getData is read only when there is no ClipData, so a single pick is not
        // added twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The extension follows the button that was pressed, not the file's real format, so a
        // picked PNG is still saved with ".jpg".
        final String extension = requestCode == REQUEST_PICTURE ? ".jpg" : ".mp4";
        // A large video or many pictures take long to copy, so the copy runs off the main thread;
        // the copies are added there, unless the screen is gone or the other kind was picked since.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Items that fail to copy are dropped without a message; picking three pictures
                // with one failure adds two.
                final ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    String path = copyToCache(uri, extension);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                // attachments and the views are touched only on the main thread, so the results
                // are posted back there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, if videos are picked and then pictures are picked before
                        // the video copy ends, mediaType is "picture" and the video paths are
                        // discarded.
                        if (isAdded() && type.equals(mediaType)) {
                            attachments.addAll(paths);
                            refreshAttachments();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The presenter uploads files by path, so a picked item is copied into the cache first. The
     * name ends with the extension the presenter reads from the last four characters.
     */
    private String copyToCache(Uri uri, String extension) {
        // Every copy goes into the "baoliao" folder in the cache directory; the copy gives up if
        // that folder cannot be created.
        File dir = new File(activity.getCacheDir(), "baoliao");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The milliseconds plus nanoTime make a name clash unlikely when several picked pictures
        // are copied within the same millisecond.
        File file = new File(dir, "baoliao_" + System.currentTimeMillis() + "_" + System.nanoTime() + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null; that case counts as a failed copy.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The path is returned only after the whole stream has been written.
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-copyToCache-" + e.getMessage());
            return null;
        } finally {
            // Errors while closing the streams are ignored, because the result has already been
            // decided.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void refreshAttachments() {
        // The count resource is filled with the list size, and the clear button is shown only when
        // there is something to clear.
        attachmentText.setText(getString(R.string.baoliao_attachment_count, attachments.size()));
        clearButton.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        // Both values are trimmed, so input that is only spaces counts as empty.
        String content = contentEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // The content is checked before the phone, and only the first missing field gets a toast;
        // the name may be empty.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(context, getString(R.string.baoliao_no_content));
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, getString(R.string.baoliao_no_phone));
            return;
        }
        BaoliaoPostBean postBean = new BaoliaoPostBean();
        postBean.sid = getString(R.string.post_sid);
        postBean.content = content;
        postBean.userName = nameEdit.getText().toString().trim();
        postBean.phone = phone;

        // The dialog cannot be cancelled by the user; it is closed in onSubmitResult, in
        // hideLoading or in onDestroy.
        uploadDialog = new MaterialDialog.Builder(activity)
                .content(getString(R.string.baoliao_now_tijiao))
                .progress(true, 0)
                .cancelable(false)
                .show();
        // A copy is passed so that picks or clears made during the upload do not change what is
        // being sent.
        presenter.uploadAttachments(postBean, new ArrayList<>(attachments), mediaType);
    }

    /**
     * 上传参数加载中
     */
    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 上传参数加载失败：显示出错提示，隐藏表单
     */
    public void setErrorVisible(boolean visible) {
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The error view and the form are never shown together.
        formLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 报料页面的提示信息
     */
    public void showTipOffMsg(String msg) {
        tipsText.setText(msg);
        // An empty message hides the tips line instead of showing a blank one.
        tipsText.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    /**
     * 报料提交的结果：成功时清空表单（单独打开的报料页随之关闭），失败时提示
     */
    public void onSubmitResult(String result) {
        // The dialog closes first, whatever the outcome.
        dismissUploadDialog();
        // An answer that cannot be parsed gives null and falls into the failure branch.
        BaoliaoResponse response = BaoliaoResponse.objectFromData(result);
        if (response != null && response.success) {
            ToastUtils.showToast(context, getString(R.string.baoliao_submit_success));
            // Only the content and the attachments are cleared; the name and phone stay for the
            // next tip-off.
            contentEdit.setText("");
            attachments.clear();
            refreshAttachments();
            // When the fragment runs inside BaoLiaoActivity, that screen closes; when it is a
            // column, it stays.
            if (activity instanceof BaoLiaoActivity) {
                activity.finish();
            }
        } else {
            // The server's msg is shown if it is not empty; otherwise the generic failure text is
            // shown.
            ToastUtils.showToast(context, response != null && !StringUtils.isEmpty(response.msg)
                    ? response.msg : getString(R.string.baoliao_submit_fail));
        }
    }

    private void dismissUploadDialog() {
        // uploadDialog is null until the first submit, and the isShowing check avoids dismissing
        // it twice.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // While the upload dialog is up, the in-form loading circle is not shown as well.
        if (uploadDialog == null || !uploadDialog.isShowing()) {
            setLoadingVisible(true);
        }
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
        // Closing the dialog here means showNetError and showError also end a submit that is in
        // progress.
        dismissUploadDialog();
    }

    @Override
    public void showNetError() {
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initData never ran; otherwise it is asked to cancel its
        // requests.
        dismissUploadDialog();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }
}
