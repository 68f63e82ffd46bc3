/*
 * Starts simple one-request uploads of local files into the bucket fixed at creation, through the
 * OSS client it is given. upload builds the put request for an object key and a file path,
 * attaches the optional progress callback and hands it to the client's asynchronous put, returning
 * the task so the caller can cancel it or wait on it. putObject is another name for upload.
 */
package com.telnora.activity.core.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 异步上传本地文件到 OSS 的某个 bucket（简单上传 PutObject）。
 * 结果在 SDK 的线程回调 completedCallback；progressCallback 可为 null。
 */
public class OssObjectUploader {
    private final OSS ossClient;
    private final String bucket;

    private OssObjectUploader(OSS ossClient, String bucket) {
        this.ossClient = ossClient;
        this.bucket = bucket;
    }

    public static OssObjectUploader create(OSS ossClient, String bucket) {
        return new OssObjectUploader(ossClient, bucket);
    }

    /**
     * 把 localPath 上传为 objectKey
     */
    public OSSAsyncTask<PutObjectResult> upload(String objectKey, String localPath,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
            OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        // Without a progress callback none is set, so only the completion callback hears from this
        // upload.
        if (progressCallback != null) {
            request.setProgressCallback(progressCallback);
        }
        // The completion callback receives either the result or the client and service exceptions
        // of a failed put.
        return ossClient.asyncPutObject(request, completedCallback);
    }

    public OSSAsyncTask<PutObjectResult> putObject(String objectKey, String localPath,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
            OSSProgressCallback<PutObjectRequest> progressCallback) {
        return upload(objectKey, localPath, completedCallback, progressCallback);
    }
}
