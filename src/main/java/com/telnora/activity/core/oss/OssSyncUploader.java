/*
 * Uploads one local file to OSS in parts, blocking the calling thread: the factory method only
 * builds the multipart request for bucket, key and path, and execute sends it through the client
 * and returns the address of the finished object.
 */
package com.telnora.activity.core.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

/**
 * 同步（在调用线程上）分片上传一个本地文件到 OSS，适合视频等大文件。
 * 不能在主线程调用 execute()。
 */
public class OssSyncUploader {
    private final OSS ossClient;
    private final MultipartUploadRequest request;

    private OssSyncUploader(OSS ossClient, String bucket, String objectKey, String localPath) {
        this.ossClient = ossClient;
        this.request = new MultipartUploadRequest(bucket, objectKey, localPath);
    }

    /**
     * 准备一次上传，调用 execute() 才真正上传
     */
    public static OssSyncUploader upload(OSS ossClient, String bucket, String objectKey, String localPath) {
        return new OssSyncUploader(ossClient, bucket, objectKey, localPath);
    }

    /**
     * 上传并返回文件在 OSS 上的地址
     */
    public String execute() throws ClientException, ServiceException {
        // A failed upload throws ClientException for local or network trouble, or ServiceException
        // for an error answer from the service, rather than returning null.
        CompleteMultipartUploadResult result = ossClient.multipartUpload(request);
        return result.getLocation();
    }
}
