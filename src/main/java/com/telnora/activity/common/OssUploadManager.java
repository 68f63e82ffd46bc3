/*
 * Keeps one shared uploader that fetches encrypted upload settings, turns them into an OSS client
 * and puts local images into a bucket, reporting public URLs through RequestCallback.
 * refreshOssInfo has to run before any upload: it loads settings from the disk cache or the
 * server, and applyParams copies them into static fields and builds the client. Both upload
 * methods refuse to start while the access key id is empty, derive each object key from the upload
 * dir, the upload file name and the source path's last four characters, and report ossPicRoot plus
 * that key on success. The ready flag is cleared whenever setup or an upload fails.
 */
package com.telnora.activity.common;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api.ServiceFactory;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.core.oss.OssObjectUploader;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.model.UploadEnCodingResponse;
import com.telnora.activity.home.model.UploadParamsResponse;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OssUploadManager {
    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * object.
     */
    private volatile static OssUploadManager instance;

    //声明OSSClient, 用于发送请求给OSS
    private OSS ossClient;
    private static String ossEndpoint = "";
    /**
     * Static, so applied settings stay in effect for every caller until the next applyParams; both
     * upload methods treat an empty value here as not initialised.
     */
    private static String ossAccessKeyId = "";
    private static String ossAccessKeySecret = "";
    private static String ossBucket = "";
    private static String ossUploadDir = "";
    private static String ossUploadFile = "";
    private static String ossWebRoot = "";
    private static String ossPicRoot = "";

    private UploadParamsResponse uploadParams;
    private UploadEnCodingResponse uploadEncoding;
    /**
     * Set true only in refreshOssInfo once settings are in place, and cleared on setup or upload
     * failure.
     */
    private boolean ready = false;

    /**
     * Serves both as the decryption key for the server's info field and as part of the cache key,
     * so changing it leaves existing cache entries unread.
     */
    private String secretKey = "YOUR_OSS_INFO_KEY";
    private CacheManager cacheStore;
    private OssUploadManager() {
        cacheStore = CacheManager.get(ReaderApplication.getInstace());
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static OssUploadManager getInstance() {
        if (instance == null) {
            synchronized (OssUploadManager.class) {
                if (instance == null) {
                    instance = new OssUploadManager();
                }
            }
        }
        return instance;
    }

    private String buildOssInfoUrl() {
        StringBuilder requestUrl = new StringBuilder();
        // The request is the fixed getOSSInfo endpoint with the app's sid string resource appended
        // as the query.
        requestUrl.append("https://h5.backend.example/api/" + "getOSSInfo" + "?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        return requestUrl.toString();
    }

    /**
     * Serves cached settings first, then always refetches. On a cache hit the caller gets
     * onSuccess(true) at once, later server results only refresh the cache and uploadParams
     * without being applied, and fetch or decode failures stay silent. Without a cache, the server
     * reply alone decides between onSuccess(true) and onFail(false).
     */
    public boolean refreshOssInfo(RequestCallback callback) {
        uploadParams = (UploadParamsResponse)cacheStore.getAsObject("baoliao_cache_" + secretKey);
        boolean hasCache = false;
        if (uploadParams != null) {
            applyParams(uploadParams);
            ready = true;
            callback.onSuccess(true);
            hasCache = true;
        }
        // Copied into an effectively final local so the anonymous callback below can read it.
        boolean finalHasCache = hasCache;
        RequestManager.getInstance().getRequest(buildOssInfoUrl(), new RequestCallback(){
            @Override
            public void onFail(Object t) {
                handleFailure((String)t);
            }

            @Override
            public void onSuccess(Object t) {
                handleSuccess((String)t);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String result) {
                // Only a non-empty reply that starts with { and ends with } is parsed; anything
                // else goes down the failure path.
                if (result != null && result.length() > 0 && result.startsWith("{") && result.endsWith("}")) {
                    uploadEncoding = UploadEnCodingResponse.objectFromData(result);
                    try {
                        if (uploadEncoding != null) {
                            // The info field carries the encrypted settings; any exception while
                            // decrypting or parsing is printed and handled as a failed fetch.
                            String uploadenMessage = SignUtil.decrypt(secretKey,uploadEncoding.info);
                            LogUtil.info("message", "oss-message decoded");
                            uploadParams = UploadParamsResponse.objectFromData(uploadenMessage);
                            // Fresh settings are stored under the same key that the next
                            // refreshOssInfo reads first.
                            cacheStore.put("baoliao_cache_" + secretKey, uploadParams);
                        }
                    } catch (Exception ex) {
                        System.out.print(ex.toString());
                        handleFailure(null);
                        return;
                    }
                    // After a cache hit the callback has already fired, so this avoids a second
                    // onSuccess and leaves the running client on the cached settings.
                    if (!finalHasCache) {
                        applyParams(uploadParams);
                        callback.onSuccess(true);
                    }
                    ready = true;
                } else {
                    handleFailure(null);
                }
            }

            public void handleFailure(String result) {
                // After a cache hit the caller already holds working settings, so a failed fetch
                // is not reported and ready keeps its value.
                if (!finalHasCache) {
                    ready = false;
                    callback.onFail(false);
                }
            }

        });

        // Returns ready as it stands when getRequest returns, which on a cache hit is already
        // true.
        return ready;
    }

    /**
     * Overwrites the static settings before building the client, so if client creation throws, the
     * fields hold the new values while ossClient keeps its previous value and ready is cleared. A
     * null response changes nothing.
     */
    public void applyParams(UploadParamsResponse response) {
        if (response != null) {
            ossEndpoint = response.endpoint;
            ossAccessKeyId = response.accessKeyId;
            ossAccessKeySecret = response.accessKeySecret;
            ossBucket = response.bucket;
            ossUploadDir = response.uploadDir;
            ossUploadFile = response.uploadFile;
            ossWebRoot = response.webRoot;
            ossPicRoot = response.picRoot;

            // 明文设置secret的方式建议只在测试时使用
            try {
                OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossAccessKeyId, ossAccessKeySecret);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(30 * 1000); // 设置全局网络连接超时时间
                conf.setSocketTimeout(30 * 1000); // 设置全局socket超时时间
                conf.setMaxConcurrentRequest(5); // 设置最大并发请求数
                conf.setMaxErrorRetry(2); // 设置失败请求重试次数
                ServiceFactory.applyServerSetting(conf);
                OSSLog.enableLog(); // OSS SDK 日志设置
                ossClient = new OSSClient(ReaderApplication.getInstace(), ossEndpoint, credentialProvider, conf);
            } catch (Exception ex) {
                ready = false;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param imagePath
     * @param callback
     */
    public void uploadImage(String imagePath, final RequestCallback callback) {
        // An empty access key id means no usable settings have been applied, so the caller gets
        // the init_fail message and no upload starts.
        if (ossAccessKeyId == null || ossAccessKeyId.length() <= 0) {
            if (callback != null)
                callback.onFail(ReaderApplication.getInstace().getString(R.string.init_fail));
            return;
        }

        String uploadPath;
        // Paths shorter than four characters are skipped with no callback. For /sdcard/a.jpg the
        // suffix is .jpg and the key is ossUploadDir + ossUploadFile + .jpg, so calls between two
        // applyParams runs reuse one key per suffix.
        if (imagePath.length() >= 4) {
            String suffix = imagePath.substring(imagePath.length()-4, imagePath.length());
            uploadPath = ossUploadDir + ossUploadFile + suffix;

            final String objectKey = uploadPath;

            //上传ObjectUploader
            OssObjectUploader.create(ossClient, ossBucket).upload(objectKey, imagePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtil.debug("PutObject", "UploadSuccess");
                    LogUtil.debug("ETag", result.getETag());
                    LogUtil.debug("RequestId", result.getRequestId());

                    try {
                        /**上传用户头像**/
                        String resultImagePath = ossPicRoot + "/" + objectKey;
                        LogUtil.info("uploadUserHead", "uploadUserHead-resultImagePath:"+resultImagePath);
                        callback.onSuccess(resultImagePath);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (callback != null) {
                        // When both exceptions are set, onFail runs once for each.
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            callback.onFail(clientExcepion.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtil.error("ErrorCode", serviceException.getErrorCode());
                            LogUtil.error("RequestId", serviceException.getRequestId());
                            LogUtil.error("HostId", serviceException.getHostId());
                            LogUtil.error("RawMessage", serviceException.getRawMessage());

                            callback.onFail(serviceException.getMessage());
                        }
                    }
                    // Any failed upload clears ready, and only refreshOssInfo sets it back to
                    // true.
                    ready = false;
                }
            },
            new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    LogUtil.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
        }
    }

    /**
     * 图片上传集合
     *
     * @param imagePaths
     * @param callback
     */
    public void uploadImages(HashMap<String, String> imagePaths, final RequestCallback<HashMap<String, String>> callback) {
        if (ossAccessKeyId == null || ossAccessKeyId.length() <= 0) {
            if (callback != null)
                callback.onFail(null);
            return;
        }
        // Reverse lookup from local path to caller key, used in the completion callback to recover
        // the key through request.getUploadFilePath(); if two keys share one path, the later key
        // wins.
        final HashMap<String, String> map = new HashMap<String, String>();
        // Keeps object keys distinct within one batch; it advances for every path of four or more
        // characters, http ones included.
        int i = 0;

        if(imagePaths !=null && imagePaths.size()>0) {
            Iterator<Map.Entry<String, String>> it = imagePaths.entrySet().iterator();
            String uploadPath;

            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                final String callKey = entry.getKey().toString();
                String uploadPathImage = entry.getValue().toString();

                map.put(uploadPathImage,callKey);

                if (uploadPathImage.length() >= 4) {
                    String suffix = uploadPathImage.substring(uploadPathImage.length() - 4, uploadPathImage.length());
                    LogUtil.debug("uploadPath","uploadPath-dis-> "+ suffix);

                    // With ossUploadDir u/, ossUploadFile f, i at 0 and a.jpg, the key is
                    // u/f_0.jpg.png.
                    uploadPath = ossUploadDir + ossUploadFile + "_" + String.valueOf(i++) + suffix + ".png";
                    LogUtil.debug("uploadPath","uploadPath-> "+ uploadPath);

                    final String objectKey = uploadPath;

                    final HashMap<String,String> resultMap = new HashMap<String, String>();

                    // An http value is handled as already hosted: it is reported back unchanged at
                    // once and never uploaded.
                    if(uploadPathImage.startsWith("http")){
                        resultMap.put(callKey,uploadPathImage);
                        callback.onSuccess(resultMap);
                    }else {
                        //上传ObjectUploader
                        OssObjectUploader.create(ossClient, ossBucket).upload(objectKey, uploadPathImage, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                  @Override
                                  public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                      LogUtil.debug("PutObject", "UploadSuccess");
                                      LogUtil.debug("getUploadFilePath", request.getUploadFilePath());
                                      LogUtil.debug("ETag", result.getETag());
                                      LogUtil.debug("RequestId", result.getRequestId());
                                      LogUtil.debug("getStatusCode", "" + result.getStatusCode());

                                      // Only status 200 yields a result; any other status in a
                                      // success callback produces neither onSuccess nor onFail.
                                      if (result.getStatusCode() == 200) {
                                          try {
                                              /**上传用户头像**/
                                              String resultImagePath = ossPicRoot + "/" + objectKey;

                                              resultMap.put(map.get(request.getUploadFilePath()), resultImagePath);
                                              LogUtil.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultImagePath);
                                              callback.onSuccess(resultMap);
                                          } catch (Exception ex) {
                                              ex.printStackTrace();
                                          }
                                      }
                                  }

                                  @Override
                                  public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                      // 请求异常
                                      if (callback != null) {
                                          // Failures report null with no caller key, and when both
                                          // exceptions are set onFail runs twice.
                                          if (clientExcepion != null) {
                                              // 本地异常如网络异常等
                                              clientExcepion.printStackTrace();
                                              callback.onFail(null);
                                          }
                                          if (serviceException != null) {
                                              // 服务异常
                                              LogUtil.error("ErrorCode", serviceException.getErrorCode());
                                              LogUtil.error("RequestId", serviceException.getRequestId());
                                              LogUtil.error("HostId", serviceException.getHostId());
                                              LogUtil.error("RawMessage", serviceException.getRawMessage());

                                              callback.onFail(null);
                                          }
                                      }
                                      ready = false;
                                  }
                              },
                                new OSSProgressCallback<PutObjectRequest>() {

                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                        LogUtil.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                    }
                                });
                    }
                }
            }
        }
    }
}
