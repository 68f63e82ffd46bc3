/*
 * Presenter for the news tip-off screen: it fetches encoded OSS upload settings, uploads the
 * user's attachments to OSS, then posts the tip-off with the resulting attachment paths. init
 * first applies any cached settings, then requests fresh ones, decodes them with cacheKey and
 * caches them; after a response reaches onSuccess it also loads the page's config message.
 * applyUploadParams copies the settings into static fields and builds the OSS client that both
 * upload methods read. For that reason init must have applied settings before an upload, or the
 * upload stops and shows the error view. Both upload methods end in submitPost, whose call is kept
 * so cancelRequests can cancel it.
 */
package com.telnora.activity.home.presenter;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.oss.OssObjectUploader;
import com.telnora.activity.core.oss.OssSyncUploader;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.JsonUtils;
import com.telnora.activity.home.model.BaoliaoPostBean;
import com.telnora.activity.home.model.UploadEnCodingResponse;
import com.telnora.activity.home.model.UploadParamsResponse;
import com.telnora.activity.home.ui.HomeBaoliaoFragment;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 和新闻爆料对应的表现层，主要处理用户提交新闻爆料的业务逻辑
 * 这个类主要完成两件事：
 * <br>1，请求后台获取OSS配置参数，
 * <br>2，将上传和提交后台的操作隔离
 */
public class BaoliaoPresenter implements Presenter {
    /**
     * Calls kept so that cancelRequests can cancel them; submitPost stores the tip-off post in
     * tipOffCall.
     */
    private Call msgCall, tipOffCall;
    /**
     * Built by applyUploadParams from the current settings and passed to both uploaders; it is
     * null until settings have been applied successfully.
     */
    private com.alibaba.sdk.android.oss.OSS ossClient;
    private HomeBaoliaoFragment view;
    private CacheManager cache;

    /**
     * These fields are static, so settings applied by one presenter are seen by every instance;
     * both upload methods treat an empty ossAccessKeyId as not yet initialized.
     */
    private static String ossEndpoint = "";
    private static String ossAccessKeyId = "";
    private static String ossAccessKeySecret = "";
    private static String ossBucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";
    // 解密OSS参数的密钥，同时作为缓存键的后缀
    private String cacheKey = "YOUR_DECRYPT_KEY";
    /**
     * Latest OSS info response; its info field is the encoded string passed to SignUtil.decode.
     */
    private UploadEnCodingResponse encodingResponse;
    /**
     * Decoded settings, either read from the cache in init or decoded from the latest response.
     */
    private UploadParamsResponse uploadParams;

    public BaoliaoPresenter(HomeBaoliaoFragment view) {
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void init() {
        // The key is "baoliao_cache_" plus cacheKey, matching the put in handleSuccess; a cache
        // hit is applied at once, so uploads can work before the network answers.
        uploadParams = (UploadParamsResponse) cache.get("baoliao_cache_" + cacheKey);
        boolean cachedFlag = false;
        if (uploadParams != null) {
            applyUploadParams(uploadParams);
            cachedFlag = true;
        }
        // Final copy for the callback: when cached settings were applied, fresh settings are only
        // cached for the next init, and a failed request does not show the error view.
        final boolean flag = cachedFlag;
        RequestManager.getInstance().getRequest(buildOssInfoUrl(), new RequestCallback() {
            @Override
            public void onFailure(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
                view.setLoadingVisible(true);
                view.setErrorVisible(false);
            }

            public void handleSuccess(String result) {
                view.setLoadingVisible(false);
                view.setErrorVisible(false);
                // Only a body that begins with { and ends with } is parsed; anything else,
                // including null or empty, goes to handleFailure, yet loadConfigValue still runs
                // afterwards.
                if (result != null && result.length() > 0 && result.startsWith("{") && result.endsWith("}")) {
                    encodingResponse = UploadEnCodingResponse.objectFromData(result);
                    String str = null;
                    // Decoding or parsing errors are printed and swallowed; if decode throws,
                    // uploadParams keeps its earlier value, which may be null, and
                    // applyUploadParams ignores null.
                    try {
                        if (encodingResponse != null) {
                            str = SignUtil.decode(cacheKey, encodingResponse.info);
                            uploadParams = UploadParamsResponse.objectFromData(str);
                            cache.put("baoliao_cache_" + cacheKey, uploadParams);
                        }
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                    if (!flag) {
                        applyUploadParams(uploadParams);
                    }
                } else {
                    handleFailure(null);
                }
                // The config message is loaded only after a response reaches onSuccess; the
                // onFailure path never calls this.
                loadConfigValue();
            }

            // Hides the spinner; the error view appears only when no cached settings were applied,
            // so a session with cached settings stays usable when this request fails.
            public void handleFailure(String error) {
                view.setLoadingVisible(false);
                if (!flag) {
                    view.setErrorVisible(true);
                }
            }
        });

    }

    /**
     * Copies params into the static fields and rebuilds ossClient with 30-second connection and
     * socket timeouts, at most 5 concurrent requests and 2 retries; null params change nothing.
     * The fields are set before the client is built, so if construction throws, the fields hold
     * the new values while ossClient keeps its previous one, and the upload-failed toast shows
     * even during init.
     */
    public void applyUploadParams(UploadParamsResponse params) {
        if (params != null) {
            ossEndpoint = params.endpoint;
            ossAccessKeyId = params.accessKeyId;
            ossAccessKeySecret = params.accessKeySecret;
            ossBucket = params.bucket;
            uploadDir = params.uploadDir;
            uploadFile = params.uploadFile;
            webRoot = params.webRoot;
            picRoot = params.picRoot;

            try {
                com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider credentialProvider = new com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider(ossAccessKeyId, ossAccessKeySecret);
                com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
                conf.setConnectionTimeout(30 * 1000);
                conf.setSocketTimeout(30 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                com.telnora.activity.core.network.api.ServiceFactory.applyServerSetting(conf);
                com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
                ossClient = new com.alibaba.sdk.android.oss.OSSClient(ReaderApplication.getInstace(), ossEndpoint, credentialProvider, conf);
            } catch (Exception e) {
                onUploadFailed();
            }
        }
    }

    /**
     * Shared failure path for client setup, uploads and submission: it cancels the fragment's
     * upload dialog if one exists and shows the upload_fail toast.
     */
    public void onUploadFailed() {
        if (view.uploadDialog != null) {
            view.uploadDialog.cancel();
        }
        ToastUtils.showToast(ReaderApplication.applicationContext, ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    /**
     * 拼装GetUrl_获取上传所需OSS参数
     */
    private String buildOssInfoUrl() {
        // The API base plus getOSSInfo?, with the sid string resource appended as the query.
        StringBuilder builder = new StringBuilder();
        builder.append("https://h5.portal.example/api/").append("getOSSInfo?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        return builder.toString();
    }

    /**
     * 上传爆料附件到OSS，最后一个附件上传完成后提交爆料
     */
    public void uploadAttachments(final BaoliaoPostBean postBean, final ArrayList<String> fileList, final String mediaType) {
        // Settings must have been applied through init first; an empty key id shows the error
        // view, and nothing is uploaded or submitted.
        if (ossAccessKeyId == null || ossAccessKeyId.length() <= 0) {
            this.view.setErrorVisible(true);
            this.view.setLoadingVisible(false);
            return;
        }

        // Attachment lists are replaced on every call, so a retry starts from empty lists rather
        // than appending. The uploads end on the SDK's threads, which add to them at once.
        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = Collections.synchronizedList(new ArrayList<>());
        postBean.attachmentBean.videos = Collections.synchronizedList(new ArrayList<>());
        postBean.attachmentBean.videoPics = Collections.synchronizedList(new ArrayList<>());

        if (fileList != null && fileList.size() > 0) {
            try {
                // Only paths of at least 4 characters are uploaded, because the last 4 characters
                // become the object key's extension, and expected counts those paths; for example
                // ["a.jpg", "ab", "b.mp4"] gives expected 2.
                int count = 0;
                for (String path : fileList) {
                    if (path.length() >= 4) {
                        count++;
                    }
                }
                final int expected = count;
                final AtomicInteger done = new AtomicInteger();
                // With no uploadable path no callback would ever fire, so the post is submitted
                // here; the loop below then uploads nothing.
                if (expected == 0) {
                    submitPost(postBean);
                }
                for (int i = 0; i < fileList.size(); i++) {
                    String srcPath = fileList.get(i);
                    if (srcPath.length() >= 4) {
                        // head is the last 4 characters, for example ".mp4" for "/x/clip.mp4"; a
                        // name ending in ".jpeg" yields "jpeg", which is not taken as a cover
                        // image below.
                        final String head = srcPath.substring(srcPath.length() - 4, srcPath.length());
                        // The key uses the list index, not an upload count, so skipped paths leave
                        // gaps: with uploadDir "tip/", uploadFile "f" and the example list above,
                        // the keys are "tip/f_0.jpg" and "tip/f_2.mp4".
                        final String objectKey = uploadDir + uploadFile + "_" + i + head;
                        final int index = i;
                        OssObjectUploader.create(ossClient, ossBucket)
                                .putObject(objectKey, srcPath, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        try {
                                            // The stored path is picRoot, "/" and the key; in
                                            // picture mode every file is a picture, otherwise a
                                            // ".jpg" ending marks a video cover and any other
                                            // ending a video.
                                            if ("picture".equalsIgnoreCase(mediaType)) {
                                                postBean.attachmentBean.pics.add(picRoot + "/" + objectKey);
                                            } else {
                                                if (".jpg".equalsIgnoreCase(head)) {
                                                    postBean.attachmentBean.videoPics.add(picRoot + "/" + objectKey);
                                                } else {
                                                    postBean.attachmentBean.videos.add(picRoot + "/" + objectKey);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // An error while recording the path is only printed;
                                            // the counter below still advances, so the post can be
                                            // submitted without that entry.
                                            ex.printStackTrace();
                                        }
                                        // The success callback that completes the last queued
                                        // upload submits the post.
                                        if (done.incrementAndGet() == expected) {
                                            submitPost(postBean);
                                        }
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        // A failed upload shows the failure toast but does not
                                        // advance done, so done never reaches expected and this
                                        // post is never submitted; other uploads are not stopped
                                        // here.
                                        if (clientExcepion != null) {
                                            clientExcepion.printStackTrace();
                                        }
                                        onUploadFailed();
                                    }
                                }, new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                        // Progress is only logged and not shown to the user.
                                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                    }
                                });
                    }
                }
            } catch (Exception ex) {
                // An exception while starting the uploads reports failure; uploads already started
                // are not cancelled here.
                onUploadFailed();
                ex.printStackTrace();
            }
        } else {
            // A null or empty list posts the tip-off with empty attachment lists.
            submitPost(postBean);
        }
    }

    /**
     * 同步上传爆料附件到OSS，全部上传完成后提交爆料
     */
    public void uploadAttachmentsSync(final BaoliaoPostBean postBean, final ArrayList<String> fileList, final String mediaType) {
        // Same precondition as uploadAttachments: settings from init are required.
        if (ossAccessKeyId == null || ossAccessKeyId.length() <= 0) {
            this.view.setErrorVisible(true);
            this.view.setLoadingVisible(false);
            return;
        }

        // Plain lists are enough here because every add happens in the loop below, on the calling
        // thread.
        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = new ArrayList<>();
        postBean.attachmentBean.videos = new ArrayList<>();
        postBean.attachmentBean.videoPics = new ArrayList<>();

        if (fileList != null && fileList.size() > 0) {
            try {
                // Files are uploaded one at a time in list order, with the same 4-character rule
                // and index-based keys; any exception stops the loop, shows the failure toast and
                // skips submitPost, so files already uploaded are not posted.
                for (int i = 0; i < fileList.size(); i++) {
                    String srcPath = fileList.get(i);
                    if (srcPath.length() >= 4) {
                        String head = srcPath.substring(srcPath.length() - 4, srcPath.length());
                        String objectKey = uploadDir + uploadFile + "_" + i + head;
                        LogUtil.log("successLocation", srcPath);
                        String successLocation = OssSyncUploader.upload(ossClient, ossBucket, objectKey, srcPath).execute();
                        LogUtil.log("successLocation", successLocation);
                        // In picture mode every file goes to pics. Otherwise ".jpg" files are
                        // stored as picRoot paths, while other files are stored as the location
                        // returned by the upload.
                        if ("picture".equalsIgnoreCase(mediaType)) {
                            postBean.attachmentBean.pics.add(picRoot + "/" + objectKey);
                        } else if (".jpg".equalsIgnoreCase(head)) {
                            String pic = picRoot + "/" + objectKey;
                            postBean.attachmentBean.videoPics.add(pic);
                        } else {
                            postBean.attachmentBean.videos.add(successLocation);
                        }
                    }
                }

                submitPost(postBean);
            } catch (Exception ex) {
                onUploadFailed();
                ex.printStackTrace();
            }
        } else {
            // A null or empty list posts the tip-off with empty attachment lists.
            submitPost(postBean);
        }
    }

    /**
     * 提交爆料资料到后端，让他们存进来
     */
    private void submitPost(BaoliaoPostBean postBean) {
        // The attachment lists are serialized into the attachment string just before posting, so
        // callers only need to fill attachmentBean.
        postBean.attachment = JsonUtils.toJson(postBean.attachmentBean);
        // Kept in tipOffCall so cancelRequests can cancel the post.
        tipOffCall = RequestManager.getInstance().postBean(tipOffUrl(), postBean, new RequestCallback() {
            @Override
            public void onFailure(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            public void handleSuccess(String result) {
                // The raw response goes to the fragment, which interprets it; loading is hidden
                // after that.
                view.onSubmitResult(result);
                view.hideLoading();
            }

            public void handleFailure(String result) {
                // On failure the error text goes to the fragment twice, as a result and as an
                // error, then the upload dialog is cancelled and the failure toast shown.
                view.onSubmitResult(result);
                view.showError(result);
                onUploadFailed();
            }
        });
    }

    /**
     * 获取爆料页面的配置信息并显示
     */
    public void loadConfigValue() {
        // This call is not stored in a field, so cancelRequests cannot cancel it.
        RequestManager.getInstance().getRequest(tipOffMsgUrl(), new RequestCallback() {
            @Override
            public void onFailure(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(String result) {
                // Expects JSON with a boolean success and a string configValue; a false flag,
                // missing keys or bad JSON leave the message unshown, and a failed request is
                // ignored.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean success = json.getBoolean("success");
                        if (success) {
                            String configValue = json.getString("configValue");
                            if (!StringUtils.isEmpty(configValue)) {
                                view.showTipOffMsg(json.getString("configValue"));
                            }
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }

            public void handleFailure(String error) {
                // do nothing
            }
        });
    }

    /**
     * 爆料提交url
     */
    private String tipOffUrl() {
        // Same base and sid query as buildOssInfoUrl, with the tipOff endpoint.
        return "https://h5.portal.example/api/" + "tipOff?"
                + ReaderApplication.getInstace().getResources().getString(R.string.sid);
    }

    /**
     * tipOff页面显示一些配置信息 GetUrl
     */
    private String tipOffMsgUrl() {
        // Same base and sid query as buildOssInfoUrl, with the getTipOffMsg endpoint.
        return "https://h5.portal.example/api/" + "getTipOffMsg?"
                + ReaderApplication.getInstace().getResources().getString(R.string.sid);
    }

    /**
     * Cancels each stored call that is not already cancelled; the OSS info and config requests are
     * not tracked and are not cancelled.
     */
    public void cancelRequests() {
        if (msgCall != null && !msgCall.isCanceled()) {
            msgCall.cancel();
        }
        if (tipOffCall != null && !tipOffCall.isCanceled()) {
            tipOffCall.cancel();
        }
    }

}
