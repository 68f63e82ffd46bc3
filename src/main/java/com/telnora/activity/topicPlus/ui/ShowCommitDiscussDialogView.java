/*
 * Drives a bottom-sheet editor for posting a discussion reply with up to nine images.
 * showCommitSheet inflates the layout and wires the image strip; the image list is filled from
 * outside through setDiscussImages and edited by tile clicks and deletes; the send button checks
 * text, network and login before submitting. With images attached, submission runs in stages,
 * compression then upload, each reporting through ImageProgressListener callbacks that drive one
 * shared progress dialog, and the uploaded addresses are finally posted with the fields saved by
 * prepareCommit. The imagePaths list is shared state across all of this and may end with a
 * placeholder entry standing for the add-image tile.
 */
package com.telnora.activity.topicPlus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.comment.ui.CommentSheets.AskBarMyBottomSheetDialog;
import com.telnora.activity.common.multiplechoicealbun.AlbumActivity;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.telnora.activity.topicPlus.callback.ImageProgressListener;
import com.telnora.activity.topicPlus.callback.TopicCallback;
import com.telnora.activity.topicPlus.presenter.PublishPhotosPresenter;
import com.telnora.activity.topicPlus.presenter.TopicDetailPresenter;
import com.telnora.activity.util.KeyboardHelper;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ImageDividerDecoration;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the adapter's click and delete listener and as the image and topic callback, so every
 * event lands on this one object and changes imagePaths here.
 */
public class ShowCommitDiscussDialogView implements TopicDiscussCommitImagesAdapter.OnItemClickListener, TopicDiscussCommitImagesAdapter.OnDiscussDeleteListener, ImageProgressListener, TopicCallback {
    public Context context;
    private Activity activity;
    private AskBarMyBottomSheetDialog bottomSheet;
    private KeyboardHelper keyboardHelper;
    private String targetId;
    private String commentTitle, hintText;
    private ViewHolder viewHolder;
    private TopicDiscussCommitImagesAdapter imagesAdapter;
    private Account account = null;
    /**
     * Holds real image paths, optionally followed by one "show_add_new_image_btn" entry;
     * setDiscussImages replaces this object with the caller's list, so later edits here change
     * that caller's list as well.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private TopicDetailPresenter discussSubmitter;
    /**
     * Filled by prepareCommit and read back in onEndUploadedImages, because the text and IDs must
     * survive the asynchronous compress-and-upload steps.
     */
    private String topicType, topicExtra, parentId;
    private PublishPhotosPresenter imageProcessor;
    /**
     * Created on first use by showProgressDialog and reused for every later progress message.
     */
    private MaterialDialog loadingDialog;
    private PermissionRequester permissionRequester;
    private TopicListUpdateListener updateListener;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Uses the untrimmed length: "  " (length 2) turns the send button theme-colored, while
        // the send handler trims it to empty and shows the please-input toast instead of
        // submitting.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                viewHolder.commentBtnRight.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                viewHolder.commentBtnRight.setTextColor(context.getResources().getColor(R.color.text_color_666));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The context must be an Activity, since it is cast here and later used to start activities
     * for results and to run work on the UI thread.
     */
    public ShowCommitDiscussDialogView(Context context, PermissionRequester permissionRequester, TopicListUpdateListener updateListener) {
        this.activity = (Activity) context;
        this.context = context;
        discussSubmitter = new TopicDetailPresenter(this);
        imageProcessor = new PublishPhotosPresenter(context, this);
        this.permissionRequester = permissionRequester;
        this.updateListener = updateListener;
    }

    /**
     * Each call inflates a fresh layout, holder, adapter and sheet; it has to run before the
     * sheet, image and close methods, which dereference viewHolder, keyboardHelper and
     * bottomSheet. targetclassfy becomes both the stored hint and the edit box hint.
     */
    public void showCommitSheet(String commentTitle, String targetId, String targetclassfy) {
        this.targetId = targetId;
        this.commentTitle = commentTitle;
        this.hintText = targetclassfy;
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog_topic_discuss, null);
        viewHolder = new ViewHolder(root);
        // A blank title hides the header text rather than showing an empty line.
        if (!StringUtils.isEmpty(commentTitle)) {
            viewHolder.commentTitleText.setText(commentTitle);
            viewHolder.commentTitleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentTitleText.setVisibility(View.GONE);
        }
        viewHolder.editTopicDicussContent.setHint(targetclassfy);
        viewHolder.editTopicDicussContent.addTextChangedListener(textWatcher);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rvTopicDiscussImages.setLayoutManager(linearLayoutManager);
        imagesAdapter = new TopicDiscussCommitImagesAdapter(context, imagePaths, this, this);
        ImageDividerDecoration decoration = new ImageDividerDecoration(context, context.getResources()
                .getDrawable(R.drawable.topic_discuss_comment_image_show_divider));
        viewHolder.rvTopicDiscussImages.addItemDecoration(decoration);
        viewHolder.rvTopicDiscussImages.setAdapter(imagesAdapter);
        // The strip stays hidden and its divider invisible, still taking space, until
        // setDiscussImages receives a non-empty list.
        viewHolder.rvTopicDiscussImages.setVisibility(View.GONE);
        viewHolder.viewTopicDiscussAddPiscLines.setVisibility(View.INVISIBLE);
        keyboardHelper = KeyboardHelper.create(viewHolder.editTopicDicussContent);
        bottomSheet = new AskBarMyBottomSheetDialog(context, root, viewHolder.bottomSheetDialogLayouttopicDiscuss);
        bottomSheet.setCancelable(false);
    }

    /**
     * The caller's list becomes imagePaths itself, so appending the placeholder edits that list
     * too. Example: 3 paths become 4 entries with the tile last, and since discussImages is the
     * same list the strip scrolls to index 3, the tile; 9 paths get no tile and scroll to index 8.
     */
    private void setDiscussImages(ArrayList<String> discussImages) {
        LogUtil.log("setDiscussImages", "discussImages-1:" + discussImages.size() + "," + discussImages.toString());
        this.imagePaths = discussImages;
        viewHolder.rvTopicDiscussImages.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.viewTopicDiscussAddPiscLines.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // A trailing placeholder entry makes the adapter show the add-image button
        if (imagePaths.size() > 0 && imagePaths.size() < 9 && !imagePaths.contains("show_add_new_image_btn")) {
            // The contains check keeps a second tile from being added when the incoming list
            // already holds one.
            imagePaths.add("show_add_new_image_btn");
        }
        imagesAdapter.setImageUrls(imagePaths);
        imagesAdapter.notifyDataSetChanged();
        if (discussImages.size() > 0) {
            viewHolder.rvTopicDiscussImages.scrollToPosition(discussImages.size() - 1);
        }
    }

    /**
     * position indexes imagePaths including the trailing tile; clicking the tile asks the
     * permission requester, clicking a real image opens the viewer.
     */
    @Override
    public void onItemClick(int position) {
        String imageUrl = imagePaths.get(position);
        if (!StringUtils.isEmpty(imageUrl)) {
            if (imageUrl.contains("show_add_new_image_btn")) {
                // The album receives a copy without the placeholder, so the tile stays in the
                // strip when permission is refused or the album is left without a choice.
                permissionRequester.checkPemission();
            } else {
                // Drops the tile from imagePaths itself before handing the list over, so the
                // viewer gets only real paths with matching indexes; tapping index 1 of [a, b,
                // tile] sends [a, b] with position 1. The strip regains its tile only when
                // setDiscussImages or onDiscussDelete runs again.
                if (imagePaths.contains("show_add_new_image_btn")) {
                    imagePaths.remove(imagePaths.size() - 1);
                }
                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", imagePaths);
                bundle.putInt("current_image_positon", position);
                bundle.putBoolean("isDelete", true);
                intent.putExtras(bundle);
                // The viewer and the album both use request code 200, so the activity's result
                // handler receives the same code for either.
                activity.startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Removes the tapped entry and puts the tile back at the end while fewer than nine entries
     * remain. Example: nine real paths, delete one, eight real remain, the last is real, so the
     * tile is appended for nine entries; with [a, b, tile], deleting a gives [b, tile] and nothing
     * is added.
     */
    @Override
    public void onDiscussDelete(int positon) {
        imagePaths.remove(positon);
        if (imagePaths.size() < 9 && !imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn")) {
            imagePaths.add("show_add_new_image_btn");
        }
        imagesAdapter.setImageUrls(imagePaths);
        imagesAdapter.notifyDataSetChanged();
    }

    /**
     * keyboardHelper is set in the same call as bottomSheet, so it is non-null whenever this check
     * passes.
     */
    private void showSheet() {
        if (this.bottomSheet != null) {
            this.bottomSheet.open();
            this.keyboardHelper.showKeyboard();
        }
    }

    private boolean isSheetShowing() {
        return this.bottomSheet != null ? this.bottomSheet.isOpen() : false;
    }

    /**
     * Hides the keyboard before the null check, so showCommitSheet must already have run.
     */
    private void closeSheet() {
        keyboardHelper.hideKeyboard();
        if (this.bottomSheet != null) {
            this.bottomSheet.close();
        }
    }

    /**
     * Receives the permission outcome. The copy lets the tile stay in the strip while the album
     * sees only real paths; remove(Object) drops just the first placeholder. The album limit of 9
     * matches the nine-entry cap the tile logic uses.
     */
    private void openAlbumOrWarn(boolean isOpen) {
        if (isOpen) {
            ArrayList<String> paths = new ArrayList<>(imagePaths);
            paths.remove("show_add_new_image_btn");
            Intent photoIntent = new Intent(context, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("dataList", paths);
            bundle.putString("activityType", "LivingAddContentActivity");
            bundle.putString("whoCalled", "picture");
            bundle.putInt("modifyPosition", -1);
            bundle.putInt("selectedImgNum", 9);
            bundle.putBoolean("isAddChangeSingleImage", false);
            photoIntent.putExtras(bundle);
            activity.startActivityForResult(photoIntent, 200);
        } else {
            ToastUtils.showToast(context, "没有获取到权限");
        }
    }

    /**
     * The parameters are saved in order into topicType, topicExtra and parentId, and the same
     * three go back positionally to submitDiscuss after upload. Mapping each path to itself
     * collapses duplicate paths into one entry.
     */
    private void prepareCommit(String txt, String uid, String type, String targetID, ArrayList<String> images) {
        this.topicType = txt;
        this.topicExtra = uid;
        this.parentId = type;
        this.targetId = targetID;
        // With images only compression starts here; a null or empty list skips straight to
        // submitting.
        if (images != null && images.size() > 0) {
            HashMap<String, String> compressImages = new HashMap<String, String>();
            for (String imageStr : images) {
                if (!imageStr.equals("show_add_new_image_btn")) {
                    compressImages.put(imageStr, imageStr);
                }
            }
            imageProcessor.compressImages(compressImages);
        } else {
            submitDiscuss(txt, uid, type, targetID, images);
        }
    }

    /**
     * Both outcome handlers dismiss the progress dialog and hide the keyboard, but only the
     * response handler closes the sheet, so after a failure the typed text stays in place.
     */
    private void submitDiscuss(String txt, String uid, String type, String targetID, ArrayList<String> images) {
        discussSubmitter.publishDiscuss(txt, uid, type, targetID, images, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSubmitResponse((String) response);
            }

            @Override
            public void onFail(Object errorCode) {
                handleSubmitFailure((String) errorCode);
            }

            @Override
            public void onStart() {
            }

            // A readable JSON body reports true to the listener even when "success" is false, and
            // only a success shows the server's msg as a toast; a body that fails to parse reports
            // false, and an empty body reports nothing. The dialog, keyboard and sheet close in
            // every case.
            public void handleSubmitResponse(String reponse) {
                if (!StringUtils.isEmpty(reponse)) {
                    try {
                        JSONObject jsonObject = new JSONObject(reponse);
                        boolean success = jsonObject.optBoolean("success");
                        jsonObject.optInt("publishStatus");
                        String msg = jsonObject.optString("msg");
                        if (success) {
                            ToastUtils.showToast(context, msg);
                        }
                        updateListener.isUpdateTopicList(true);
                    } catch (Exception e) {
                        updateListener.isUpdateTopicList(false);
                    }
                }
                dismissProgressDialog(true);
                keyboardHelper.hideKeyboard();
                bottomSheet.close();
            }

            public void handleSubmitFailure(String error) {
                dismissProgressDialog(true);
                keyboardHelper.hideKeyboard();
                updateListener.isUpdateTopicList(false);
            }
        });
    }

    /**
     * Reads the cached login record; null or blank text such as "   " gives null, which the send
     * button turns into a login prompt.
     */
    public Account getAccount() {
        String accountInfo = ReaderApplication.getInstace().mCache.get("login");
        LogUtil.log("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-baseActivity-get-" + accountInfo);
        if (accountInfo != null && !accountInfo.trim().equals("")) {
            //账号信息不为空
            return Account.objectFromData(accountInfo);
        }
        return null;
    }

    @Override
    public void onStartCompressImages() {
        showProgressDialog("准备压缩图片");
        LogUtil.log("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    /**
     * Posted to the UI thread so the dialog is touched there whichever thread reports; each update
     * rewrites the same dialog, so progress 40 leaves one message ending in "40%".
     */
    @Override
    public void onCompressImagesProgress(final int progress) {
        LogUtil.log("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress-" + "-progress:" + progress);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("正在压缩图片" + "," + "压缩进度:" + progress + "%");
            }
        });
    }

    /**
     * The compressed map goes straight to upload; the next UI change comes from
     * onStartUploadedImages.
     */
    @Override
    public void onEndCompressImages(HashMap<String, String> images) {
        LogUtil.log("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + images);
        imageProcessor.uploadImages(images);
    }

    @Override
    public void onStartUploadedImages() {
        showProgressDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("正在上传图片" + "," + "上传进度:" + progress + "%");
            }
        });
    }

    /**
     * The values are the uploaded addresses and their order follows HashMap iteration, not the
     * order the images were picked. The dialog is dismissed, then shown again with the submitting
     * message, which the submit handlers dismiss once the request ends.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> images) {
        dismissProgressDialog(true);
        LogUtil.log("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + images);
        ArrayList<String> imagesUrl = new ArrayList<>();
        Set<Map.Entry<String, String>> entrySet = images.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            imagesUrl.add(entry.getValue());
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("正在提交内容");
            }
        });
        submitDiscuss(topicType, topicExtra, parentId, targetId, imagesUrl);
    }

    /**
     * The first call builds one non-cancelable indeterminate dialog; later calls only swap its
     * text and show it again, so every stage reuses the same window.
     */
    public void showProgressDialog(String s) {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(activity)
                    .content(s)
                    .cancelable(false)
                    .progress(true, 0).show();
        } else {
            loadingDialog.setContent(s);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only when the flag is true and the dialog exists and is showing; every caller in
     * this class passes true.
     */
    public void dismissProgressDialog(boolean sS) {
        if (loadingDialog != null && loadingDialog.isShowing() && sS) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asked for whenever the user wants to add images, from the tile or from the add-image icon
     * while the list is empty.
     */
    public interface PermissionRequester {
        void checkPemission();
    }

    /**
     * Non-static, so its click handler reads imagePaths and targetId and calls the outer dialog's
     * methods directly.
     */
    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout_topic_discuss)
        LinearLayout bottomSheetDialogLayouttopicDiscuss;
        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @Bind(R.id.edit_topic_discuss_content)
        TypefaceEditText editTopicDicussContent;
        @Bind(R.id.view_topic_discuss_add_pisc_lines)
        View viewTopicDiscussAddPiscLines;
        @Bind(R.id.img_topic_discuss_add_image)
        ImageView imgTopicDiscussAddImage;
        @Bind(R.id.rv_topic_discuss_images)
        RecyclerView rvTopicDiscussImages;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * One handler serves four views; the title case does nothing.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.img_topic_discuss_add_image, R.id.comment_title_text})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // Any typed text or any image entry means a confirmation before closing,
                    // except a list holding only the tile, which closes at once even if text was
                    // typed: "hi" with [tile] closes without asking.
                    if (!editTopicDicussContent.getText().toString().trim().equals("") ||
                            (imagePaths != null && imagePaths.size() > 0)) {
                        if (imagePaths.size() == 1 && imagePaths.contains("show_add_new_image_btn")) {
                            closeSheet();
                        } else {
                            new MaterialDialog.Builder(activity)
                                    .title(R.string.topic_discuss_commit_cancel_commit)
                                    .cancelable(false)
                                    .positiveText(R.string.topic_discuss_commit_cancel_commit_ok)
                                    .negativeText(R.string.topic_discuss_commit_cancel_commit_cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            closeSheet();
                                        }
                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        closeSheet();
                    }
                    break;
                case R.id.comment_btn_right:
                    // Text is required, so images alone cannot be sent; the checks run in order:
                    // network, login, then a mobile-data confirmation when images are attached.
                    if (!editTopicDicussContent.getText().toString().trim().equals("")) {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtils.showToast(context, context.getResources().getString(R.string.network_error));
                        } else {
                            final Account account = getAccount();
                            if (account == null) {
                                ToastUtils.showToast(context, "请先登录");
                                break;
                            }
                            // The size counts the tile, so [tile] alone still brings up the
                            // confirmation when WiFi is not connected.
                            if (imagePaths != null && imagePaths.size() > 0 && !NetworkUtils.isWifiConnected(context)) {
                                new MaterialDialog.Builder(activity)
                                        .title(R.string.topic_discuss_commit_content)
                                        .cancelable(false)
                                        .positiveText(R.string.topic_discuss_commit_ok)
                                        .negativeText(R.string.topic_discuss_commit_cancel)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                prepareCommit(editTopicDicussContent.getText().toString().trim(), String.valueOf(account.getUid()), "0", targetId, imagePaths);
                                            }
                                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                prepareCommit(editTopicDicussContent.getText().toString().trim(), String.valueOf(account.getUid()), "0", targetId, imagePaths);
                            }
                        }
                    } else {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_discuss_content));
                    }
                    break;
                case R.id.img_topic_discuss_add_image:
                    // The icon asks for permission only while the list is empty; after that,
                    // adding goes through the tile entry in onItemClick.
                    if (imagePaths.size() == 0) {
                        permissionRequester.checkPemission();
                    }
                    break;
                case R.id.comment_title_text:
                    break;
            }
        }
    }

    /**
     * Receives true after a reply that parsed as JSON, false after a failure or an unparsable
     * reply.
     */
    public interface TopicListUpdateListener {
        void isUpdateTopicList(boolean isUpdate);
    }

    /**
     * Being nested, it can call the outer class's private methods on the view it creates; outside
     * code uses it to open, fill and close the sheet.
     */
    public static class DiscussDialogController {
        public ShowCommitDiscussDialogView view;

        public DiscussDialogController(Context context, PermissionRequester permissionRequester, TopicListUpdateListener updateListener) {
            view = new ShowCommitDiscussDialogView(context, permissionRequester, updateListener);
        }

        public void showCommitSheet(String commentTitle, String targetId, String targetclassfy) {
            view.showCommitSheet(commentTitle, targetId, targetclassfy);
        }

        /**
         * Logs the incoming size before the placeholder may be appended to the same list.
         */
        public void setDiscussImages(ArrayList<String> discussImages) {
            LogUtil.log("setDiscussImages", "discussImages-0:" + discussImages.size());
            view.setDiscussImages(discussImages);
        }

        public void openAlbumOrWarn(boolean isOpen) {
            view.openAlbumOrWarn(isOpen);
        }

        public boolean isSheetShowing() {
            return view.isSheetShowing();
        }

        public void showSheet() {
            view.showSheet();
        }

        public void closeSheet() {
            view.closeSheet();
        }
    }
}
