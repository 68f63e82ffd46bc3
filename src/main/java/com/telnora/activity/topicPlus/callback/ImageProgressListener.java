package com.telnora.activity.topicPlus.callback;

import java.util.HashMap;

/**
 * 发布话题回复时图片压缩与上传的进度回调。进度方法可能在后台线程调用。
 */
public interface ImageProgressListener {

    void onStartCompressImages();

    /**
     * @param progress 0 to 100
     */
    void onCompressImagesProgress(int progress);

    /**
     * @param images original path mapped to the compressed file path
     */
    void onEndCompressImages(HashMap<String, String> images);

    void onStartUploadedImages();

    /**
     * @param progress 0 to 100
     */
    void onUploadImagesProgress(int progress);

    /**
     * @param images compressed path mapped to the uploaded image URL
     */
    void onEndUploadedImages(HashMap<String, String> images);
}
