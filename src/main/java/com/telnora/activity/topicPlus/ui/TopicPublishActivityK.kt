/*
 * Runs a screen for writing a discussion post under a topic, with text and up to nine picked
 * images. discussImagesList holds local image paths, plus a trailing "show_add_new_image_btn"
 * marker entry while fewer than nine entries exist; clicking the marker opens the album. Picking,
 * previewing and deleting all rewrite this list and push it back into
 * TopicDiscussCommitImagesAdapter. Publishing checks the text, login and network, then sends the
 * images through PublishPhotosPresenter to be compressed and then uploaded. Each stage comes back
 * through the ImageProgressListener callbacks, and the text and uploaded URLs finally go out
 * through TopicPublishPresenter, while one reused MaterialDialog reports every stage.
 */
package com.telnora.activity.topicPlus.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.telnora.activity.R
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.base2.PermissionActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.common.OssUploadManager
import com.telnora.activity.common.multiplechoicealbun.AlbumActivity
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.topicPlus.presenter.PublishPhotosPresenter
import com.telnora.activity.topicPlus.presenter.TopicPublishPresenter
import com.telnora.activity.topicPlus.adapter.TopicDiscussCommitImagesAdapter
import com.telnora.activity.topicPlus.callback.ImageProgressListener
import com.telnora.activity.topicPlus.callback.TopicStateView
import com.telnora.activity.util.KeyboardHelper
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.NetworkUtils
import com.telnora.activity.util.StringUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.view.TopicDiscussAddPicsLines
import com.telnora.activity.widget.DividerItemDecoration
import com.telnora.activity.widget.TypefaceEditText
import com.telnora.activity.widget.TypefaceTextView
import com.telnora.activity.widget.TypefaceTextViewInCircle

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as its own adapter click listener, delete listener, image progress listener and topic state
 * view, so the presenters and the adapter built in initData all call back into this same instance.
 */
class TopicPublishActivityK : BaseActivity(), TopicDiscussCommitImagesAdapter.OnItemClickListener,
    TopicDiscussCommitImagesAdapter.OnDiscussDeleteListener, ImageProgressListener,
    TopicStateView {

    /**
     * The loading, error and network-error hooks are no-ops here; progress for this screen is
     * shown only through showMdDialog.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String?) {

    }

    fun showException(msg: String?) {

    }

    override fun showNetError() {
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun initView() {
        setSwipeBackEnable(false) //禁用滑动返回
        // The right-hand title button doubles as the publish button; its click handler is wired in
        // initData.
        findViewById<TypefaceTextViewInCircle>(R.id.img_right_galley).visibility = View.VISIBLE
        findViewById<TypefaceTextView>(R.id.tv_home_title).text = resources.getString(R.string.topic_detail_i_take)
        findViewById<TypefaceTextViewInCircle>(R.id.img_right_galley).text =
                resources.getString(R.string.ssdk_oks_finish)
        findViewById<TypefaceTextView>(R.id.discuss_change_title_tv).text =
                resources.getString(R.string.topic_publish_title)

    }

    override fun initArguments(bundle: Bundle?) {
        // bundle!! requires the activity to be started with extras. topicID stays null when
        // "topicid" is absent, and every publish path later reads it with !!, so that extra must
        // be present before the user publishes.
        if (bundle!!.containsKey("topicid")) {
            topicID = bundle.getString("topicid")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_topic_discuss_change
    }

    override fun showsTitleBar(): Boolean {
        return false
    }


    var topicID: String? = null
    var topicPublishImlK: TopicPublishPresenter? = null
    var softInputManager: KeyboardHelper? = null
    var topicPublishAdapter: TopicDiscussCommitImagesAdapter? = null
    var compressUploadImagesPresenterIml: PublishPhotosPresenter? = null
    /**
     * One progress dialog is shared by the compress, upload and submit stages. showMdDialog
     * creates it lazily, and it is kept after dismissal so it can be reused.
     */
    var materialDialog: MaterialDialog? = null
    /**
     * Set just before publishing: the account uid as text, or an empty string when getAccountInfo
     * returns null.
     */
    var uid: String? = null

    override fun initData() {
        // Refreshes the OSS upload settings; the outcome is only logged, and nothing in this
        // method waits for it or checks it.
        initUploadService()
        topicPublishImlK = TopicPublishPresenter(this)
        compressUploadImagesPresenterIml = PublishPhotosPresenter(mContext, this)
        softInputManager = KeyboardHelper.create(findViewById<TypefaceEditText>(R.id.discuss_change_content_et))
        // A fresh empty list gets the marker, so the row starts with only the add tile; a list
        // that already holds entries is emptied instead and gets no marker.
        if (discussImagesList != null && discussImagesList!!.size > 0) {
            discussImagesList!!.clear()
        } else {
            discussImagesList!!.add("show_add_new_image_btn")
        }
        // The same list instance goes to the constructor and to setImageUrls, and the activity is
        // passed as both the item-click and the delete listener.
        topicPublishAdapter = TopicDiscussCommitImagesAdapter(mContext, discussImagesList, this, this)
        topicPublishAdapter?.setImageUrls(discussImagesList)
        topicPublishAdapter?.notifyDataSetChanged()

        findViewById<RecyclerView>(R.id.discuss_change_url_rv).addItemDecoration(
            DividerItemDecoration(
                mContext,
                resources.getDrawable(R.drawable.topic_discuss_comment_image_show_divider)
            )
        )
        findViewById<RecyclerView>(R.id.discuss_change_url_rv).adapter = topicPublishAdapter
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.discuss_change_url_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.discuss_change_url_rv).visibility = View.VISIBLE
        // Horizontal orientation makes the picked images scroll as a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<TopicDiscussAddPicsLines>(R.id.discuss_change_lines_v).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.discuss_change_url_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This entry point acts only while the list is fully empty, with no marker either;
                // otherwise picking starts from onItemClick on the marker entry.
                if (discussImagesList!!.size == 0) {
                    checkPermissions(object : PermissionActivity.PermissionCallback {
                        override fun onPermissionGranted() {
                            val intent2 =
                                Intent(this@TopicPublishActivityK.mContext, AlbumActivity::class.java)
                            val bundle2 = Bundle()
                            bundle2.putStringArrayList("dataList", this@TopicPublishActivityK.discussImagesList)
                            bundle2.putString("activityType", "LivingAddContentActivity")
                            bundle2.putString("whoCalled", "picture")
                            bundle2.putInt("modifyPosition", -1)
                            // The album is capped at 9 images, and its result comes back through
                            // onActivityResult under request code 200.
                            bundle2.putInt("selectedImgNum", 9)
                            bundle2.putBoolean("isAddChangeSingleImage", false)
                            intent2.putExtras(bundle2)
                            this@TopicPublishActivityK.startActivityForResult(intent2, 200)
                        }

                        override fun onPermissionDenied() {
                            this@TopicPublishActivityK.onPermissionsGoSetting(this@TopicPublishActivityK.getString(R.string.permission_camera_rationale))
                        }
                    }, resources.getString(R.string.permission_camera_rationale)
                        , arrayOf<String>(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }


            }
        })
        findViewById<TypefaceTextViewInCircle>(R.id.img_right_galley)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val discussContent = findViewById<TypefaceEditText>(R.id.discuss_change_content_et)
                        .text
                        .toString()
                    // The checks run in order: non-empty text, then login, then network. Failing
                    // the login check opens the login screen and shows a toast; failing the text
                    // check shows only a toast.
                    if (!StringUtils.isEmpty(discussContent)) {
                        if (!readApp.isLogins) {
                            var intent = Intent()
                            intent.setClass(this@TopicPublishActivityK, NewLoginActivity::class.java)
                            startActivity(intent)
                            ToastUtils.showToast(mContext, mContext.resources.getString(R.string.please_login))
                        } else {
                            // With no network available the click does nothing more, not even a
                            // toast.
                            if (NetworkUtils.isNetworkAvailable(mContext)) {
                                if (softInputManager != null) {
                                    softInputManager!!.hideKeyboard()
                                }
                                // When the list has entries (the marker counts) and the device is
                                // not on Wi-Fi, the user must confirm first. The negative button
                                // only closes the dialog and keeps the draft.
                                if (discussImagesList != null && discussImagesList!!.size > 0) {
                                    if (!NetworkUtils.isWifiConnected(mContext)) {
                                        MaterialDialog.Builder(mContext)
                                            .title(resources.getString(R.string.topic_discuss_commit_content))
                                            .cancelable(false)
                                            .positiveText(resources.getString(R.string.topic_discuss_commit_ok))
                                            .negativeText(resources.getString(R.string.topic_discuss_commit_cancel))
                                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                    insertTopicDiscuss(discussImagesList)
                                                }
                                            })
                                            .onNegative(object : MaterialDialog.SingleButtonCallback {
                                                override fun onClick(
                                                    dialog: MaterialDialog,
                                                    which: DialogAction
                                                ) {
                                                    dialog.dismiss()
                                                }
                                            })
                                            .show()
                                    } else {
                                        insertTopicDiscuss(discussImagesList)
                                    }
                                } else {
                                    insertTopicDiscuss(discussImagesList)
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(
                            mContext,
                            resources.getString(R.string.please_input_discuss_content)
                        )
                    }

                }
            })
        findViewById<ImageView>(R.id.img_left_navagation_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The screen closes straight away only when both the text and the list are
                    // empty. Otherwise a non-cancelable dialog asks before throwing the draft
                    // away.
                    if (StringUtils.isEmpty(findViewById<TypefaceEditText>(R.id.discuss_change_content_et).text.toString()) &&
                        discussImagesList!!.size <= 0
                    ) {
                        finish()
                    } else {
                        MaterialDialog.Builder(mContext)
                            .title(resources.getString(R.string.topic_discuss_commit_cancel_commit))
                            .cancelable(false)
                            .positiveText(resources.getString(R.string.topic_discuss_commit_cancel_commit_ok))
                            .negativeText(resources.getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    dialog.dismiss()
                                    finish()
                                }
                            })
                            .onNegative(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    dialog.dismiss()
                                }
                            })
                            .show()
                    }
                }
            })
    }

    //带压缩服务以及带UploadService的处理
    override fun onStartCompressImages() {
        // Opens the shared progress dialog, or retitles it, as compression starts.
        showMdDialog("准备压缩图片")
        LogUtil.log("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages")
    }

    override fun onCompressImagesProgress(progress: Int) {
        LogUtil.log("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:$progress")
        // Progress updates are posted to the UI thread before they touch the dialog, so they may
        // arrive from a worker thread. A progress of 40 shows the text with "40%".
        runOnUiThread(object : Runnable {
            override fun run() {
                showMdDialog("正在压缩图片,压缩进度:$progress%")
            }
        })
    }

    override fun onEndCompressImages(hashMap: HashMap<String, String>?) {
        LogUtil.log("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:$hashMap")
        // Chains the stages: the map from compression goes unchanged to uploadImages, whose
        // progress then comes back through the upload callbacks below.
        compressUploadImagesPresenterIml?.uploadImages(hashMap)
    }

    override fun onStartUploadedImages() {
        showMdDialog("开始上传图片")
    }

    override fun onUploadImagesProgress(progress: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                showMdDialog("正在上传图片,上传进度:$progress%")
            }
        })
    }

    override fun onEndUploadedImages(hashMap: HashMap<String, String>?) {
        // The dialog is dismissed here and then shown again with the submit message; both steps
        // work on the same kept instance.
        dimissMdDialog(true)
        val urls = ArrayList<String>();
        // URLs follow the order the images were picked, falling back to map order if keys differ.
        for (path in discussImagesList) {
            hashMap?.get(path)?.let { if (!urls.contains(it)) urls.add(it) }
        }
        // If no list path matches a key, or two paths share one URL, fewer URLs are collected than
        // the map holds. The values are then taken in HashMap iteration order, which need not
        // match the pick order.
        if (urls.size < (hashMap?.size ?: 0)) {
            urls.clear()
            hashMap?.values?.forEach { urls.add(it) }
        }
        runOnUiThread(object : Runnable {
            override fun run() {
                showMdDialog("正在提交内容")
            }
        })
        // A missing account gives an empty uid, which is still sent, because
        // insertTopicDiscussContent rejects only null.
        if (getAccountInfo() == null) {
            uid = ""
        } else {
            uid = getAccountInfo().uid.toString()
        }
        // topicID!! throws when no "topicid" extra was given, while uid!! cannot fail because uid
        // was set just above.
        insertTopicDiscussContent(
            topicID!!,
            uid!!,
            findViewById<TypefaceEditText>(R.id.discuss_change_content_et).text.toString(),
            "0",
            urls
        )
    }

    /**
     * Only closes the shared progress dialog; it does not publish anything.
     */
    fun insertDiscuss() {
        dimissMdDialog(true)
    }

    private fun initUploadService() {
        // Both results are cast to Boolean?, and onSuccess and onFail only log them under TAG.
        OssUploadManager.getInstance().refreshOssInfo(object : RequestCallback<Any> {
            override fun onFinish() {

            }

            override fun onFail(result: Any?) {
                logFail(result as Boolean?)

            }

            override fun onSuccess(result: Any?) {
                logSuccess(result as Boolean?)
            }

            fun logSuccess(result: Boolean?) {
                LogUtil.log(
                    TAG,
                    TAG + "-UploadOSSService-initialized-onSuccess-" + result
                )
            }

            fun logFail(result: Boolean?) {
                LogUtil.log(
                    TAG,
                    TAG + "-UploadOSSService-initialized-onFail-" + result
                )
            }
        })
    }

    /**
     * Starts publishing. When real images are present it only starts compression, and the post is
     * sent later from onEndUploadedImages; otherwise the post is sent at once with no images.
     */
    fun insertTopicDiscuss(discussImagesList: ArrayList<String>) {
        if (getAccountInfo() == null) {
            uid = ""
        } else {
            uid = getAccountInfo().uid.toString()
        }
        if (discussImagesList.size > 0) {
            // The key and the value are both the local path, so a path picked twice collapses to
            // one entry and the marker is left out; for example, [a, b, marker] gives {a=a, b=b}.
            val hashMap = HashMap<String, String>()
            for (url in discussImagesList) {
                if (url != "show_add_new_image_btn") {
                    hashMap[url] = url
                }
            }
            if (hashMap.size > 0) {
                compressUploadImagesPresenterIml?.compressImages(hashMap)
            } else {
                // Only the marker was present. The list passed in, which from the click handler is
                // this activity's discussImagesList, is emptied so that the marker string is never
                // sent as an image.
                discussImagesList.clear()
                insertTopicDiscussContent(
                    topicID!!,
                    uid,
                    findViewById<TypefaceEditText>(R.id.discuss_change_content_et).text.toString(),
                    "0", discussImagesList
                )
            }
        } else {
            insertTopicDiscussContent(
                topicID!!,
                uid,
                findViewById<TypefaceEditText>(R.id.discuss_change_content_et).text.toString(),
                "0",
                discussImagesList
            )
        }

    }

    fun insertTopicDiscussContent(
        topicID: String,
        uid: String?,
        content: String,
        publishstatus: String,
        discussImagesList: ArrayList<String>
    ) {
        // Only a null uid is turned away with the login toast; an empty uid goes through to
        // publishDiscuss.
        if (uid != null) {
            // Every caller in this class passes "0" as publishstatus.
            topicPublishImlK?.publishDiscuss(topicID, uid, content, publishstatus,
                discussImagesList, object : RequestCallback<String> {
                    override fun onFail(data: String?) {
                        handleFail(data as String?)
                    }

                    override fun onFinish() {
                    }

                    override fun onSuccess(data: String?) {
                        handleSuccess(data as String?)
                    }

                    // The toast and finish happen only when "success" is true. The dialog is
                    // always dismissed; the refresh event for topicID goes to EventBus only on
                    // success, otherwise the failure toast is shown.
                    private fun handleSuccess(responseBody: String?) {
                        var published = false
                        // An empty body, a body that is not a JSON object, or "success" missing or
                        // false all leave published false. For example,
                        // {"success":true,"msg":"ok"} shows "ok" and finishes, while {"msg":"x"}
                        // ends with the failure toast.
                        if (!StringUtils.isEmpty(responseBody)) {
                            try {
                                val ResultObject = JSONObject(responseBody)
                                val success = ResultObject.optBoolean("success")
                                val msg = ResultObject.optString("msg")
                                if (success) {
                                    published = true
                                    ToastUtils.showToast(mContext, msg)
                                    finish()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        dimissMdDialog(true)
                        if (published) {
                            // postSticky keeps the event for the topic held in EventBus, so a
                            // subscriber that registers after this screen closes still receives
                            // the refresh.
                            EventBus.getDefault().postSticky(EventMessages.TopicDiscussRefreshEvent(true, topicID))
                        } else {
                            ToastUtils.showToast(
                                mContext,
                                "您新建的话题内容提交失败，请稍后等待"
                            )
                        }
                    }

                    private fun handleFail(it: String?) {
                        dimissMdDialog(true)
                        ToastUtils.showToast(
                            mContext,
                            "您新建的话题内容提交失败，请稍后等待"
                        )
                    }

                })
        } else {
            ToastUtils.showToast(mContext, resources.getString(R.string.please_login))
        }
    }

    /**
     * Builds the dialog once, as non-cancelable with an indeterminate progress bar. Later calls
     * only change its text and show it again, so stage messages replace one another in one window.
     */
    fun showMdDialog(content: String) {
        if (materialDialog == null) {
            materialDialog = MaterialDialog.Builder(mContext)
                .content(content)
                .cancelable(false)
                .progress(true, 0)
                .show()
        } else {
            materialDialog?.setContent(content)
            materialDialog?.show()
        }
    }

    fun dimissMdDialog(clearMaterialDialog: Boolean) {
        // Dismisses only when the dialog exists, is showing and the flag is true. The instance is
        // never set to null, so the next showMdDialog reuses it.
        if (materialDialog != null && materialDialog!!.isShowing) {
            if (clearMaterialDialog) {
                materialDialog?.dismiss()
            }
        }
    }

    /**
     * A reused buffer of the real image paths, without the marker, passed to the preview screen;
     * it is cleared before each fill.
     */
    var scanList = ArrayList<String>()
    /**
     * Invariant kept by the edit paths: real paths first, then at most one marker, present only
     * while the entry count would stay at nine or below.
     */
    var discussImagesList: ArrayList<String> = ArrayList<String>()
    override fun onDiscussDelete(index: Int) {
        // Removing a real image from a full list of 9 leaves 8 paths, so the marker is added again
        // and the add tile comes back.
        discussImagesList.removeAt(index)
        if (discussImagesList!!.size < 9) {
            if (discussImagesList!!.get(discussImagesList!!.size - 1) != "show_add_new_image_btn") {
                discussImagesList!!.add("show_add_new_image_btn")
            }
        }
        topicPublishAdapter?.setImageUrls(discussImagesList)
        topicPublishAdapter?.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
        // Both branches ask for camera and storage permission first. A denial sends the user to
        // the app settings with the camera rationale.
        val currentImagePath = discussImagesList!!.get(position)
        if (!StringUtils.isEmpty(currentImagePath)) {
            checkPermissions(object : PermissionActivity.PermissionCallback {
                override fun onPermissionGranted() {
                    if (currentImagePath.contains("show_add_new_image_btn") &&
                        discussImagesList!!.contains("show_add_new_image_btn")
                    ) {
                        // Removes the last entry, relying on the marker sitting at the end, so the
                        // album receives only real paths in "dataList".
                        discussImagesList!!.removeAt(discussImagesList!!.size - 1)
                        val intent = Intent(mContext, AlbumActivity::class.java)
                        val bundle2 = Bundle()
                        bundle2.putStringArrayList("dataList", discussImagesList)
                        //传入本次活动入口activity的名字
                        bundle2.putString("activityType", "LivingAddContentActivity")
                        //传入之前选择了哪种内容（音频还是视频）
                        bundle2.putString("whoCalled", "picture")
                        //transmit the sequence number of the picture changed
                        bundle2.putInt("modifyPosition", -1)
                        //已选中图片总数 通过选择图片进入相册  要传入选择图片的总数 默认是9可配置
                        bundle2.putInt("selectedImgNum", 9)
                        //选择封面图 修改封面图
                        bundle2.putBoolean("isAddChangeSingleImage", false)
                        intent.putExtras(bundle2)
                        startActivityForResult(intent, 200)

                    } else {
                        // Copies the real paths for preview and drops a trailing marker. Because
                        // the marker can only be last, the clicked position still indexes the same
                        // image in scanList.
                        scanList.clear()
                        if (discussImagesList != null && discussImagesList!!.size > 0) {
                            if (discussImagesList!!.get(discussImagesList!!.size - 1) != "show_add_new_image_btn") {
                                for (fileItem in discussImagesList!!) {
                                    scanList.add(fileItem)
                                }
                            } else {
                                for (fileItem in 0 until (discussImagesList!!.size - 1)) {
                                    scanList.add(discussImagesList!!.get(fileItem))
                                }
                            }
                        }
                        val intent = Intent(mContext, TopicDiscussImageShowActivity::class.java)
                        val bundle = Bundle()
                        bundle.putStringArrayList(
                            "topic_discuss_images_list",
                            scanList
                        )
                        bundle.putInt("current_image_positon", position)
                        bundle.putBoolean("isDelete", true)
                        intent.putExtras(bundle)
                        // This reuses request code 200, so the preview result is also read in
                        // onActivityResult from "dataList" and replaces the list.
                        startActivityForResult(intent, 200)
                    }
                }

                override fun onPermissionDenied() {
                    this@TopicPublishActivityK.onPermissionsGoSetting(this@TopicPublishActivityK.getString(R.string.permission_camera_rationale))
                }
            }, resources.getString(R.string.permission_camera_rationale)
                , arrayOf<String>(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> if (data != null) {
                // Replaces the list with the returned instance, which then goes to the adapter via
                // setImageUrls.
                discussImagesList = data.extras.getSerializable("dataList") as ArrayList<String>
                if (discussImagesList != null && discussImagesList!!.size > 0) {
                    // The marker is added back only below 9 entries. For example, 3 returned paths
                    // become 4 entries, while 9 paths get no marker, so the add tile disappears.
                    if (discussImagesList!!.size < 9) {
                        if (discussImagesList!!.get(discussImagesList!!.size - 1) != "show_add_new_image_btn") {
                            discussImagesList!!.add("show_add_new_image_btn")
                        }
                    }
                }
                topicPublishAdapter?.setImageUrls(discussImagesList)
                topicPublishAdapter?.notifyDataSetChanged()
            } else if (discussImagesList.size < 9 && !discussImagesList.contains("show_add_new_image_btn")) {
                discussImagesList.add("show_add_new_image_btn")
                topicPublishAdapter?.setImageUrls(discussImagesList)
                topicPublishAdapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (topicPublishImlK != null) {
            // Detaches this activity from the publish presenter when the screen is destroyed.
            topicPublishImlK?.detachView()
        }
    }


}
