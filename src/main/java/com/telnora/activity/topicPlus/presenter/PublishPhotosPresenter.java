/*
 * Compresses a set of keyed local images one at a time on background threads, reporting progress
 * and the final key-to-path map to an ImageProgressListener, and separately uploads a map of
 * images while counting successes and failures toward one end report. compressImages clears the
 * shared result map, starts a thread that runs compressEach, and compressEach keeps handing
 * entries to compressImage while the readyForNext flag allows it. Each path through compressImage
 * (a worker thread, an RxJava pipeline, or an immediate pass-through) records one entry in
 * compressedImages, reports progress, and sets finished once the map size reaches the input size.
 * uploadImages works on its own: it passes the map to OssUploadManager and fires
 * onEndUploadedImages once uploaded plus failed items equal the input count.
 */
package com.telnora.activity.topicPlus.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnora.activity.common.OssUploadManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.topicPlus.callback.ImageProgressListener;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.multiplechoicealbun.compress.ImageCompressUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PublishPhotosPresenter {
    private Context context;
    private ImageProgressListener callback;

    /**
     * finished stops the dispatch loop in compressEach and is set by whichever completion path
     * records the last image; readyForNext lets the loop take only one entry at a time and is set
     * back to true after each entry is recorded. Both are volatile because the completion paths
     * write them from other threads while the looping thread reads them.
     */
    private volatile boolean finished = false;
    private volatile boolean readyForNext = true;

    public PublishPhotosPresenter(Context context,ImageProgressListener callback) {
        this.context = context;
        this.callback=callback;
    }

    /**
     * Results keyed by the caller's image key, holding either a new file path or the original
     * value. Its size compared with the input size drives both progress and completion. It is
     * cleared at the start of each compressImages run and written from the worker thread, the Rx
     * subscriber and the calling thread.
     */
    private final HashMap<String, String> compressedImages = new HashMap<>();

    /**
     * Returns at once for a null or empty map, so in that case no progress or end callback ever
     * fires. Otherwise it spins on the two flags: an entry is dispatched only when the previous
     * one has been recorded, and the loop ends only when a completion path sets finished. If
     * finished is never set, this thread keeps looping.
     */
    private void compressEach(HashMap<String, String> m, RequestCallback<HashMap<String, String>> requestCallback) {
        if (m == null || m.size() < 1)
            return;
        Set<Map.Entry<String, String>> entries = m.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        // Busy-waits until every image has been handled, one at a time
        while (!finished) {
            if (readyForNext && iterator.hasNext()) {
                // Cleared before dispatch so that the next loop pass cannot take a second entry
                // while this one is still being compressed.
                readyForNext = false;
                Map.Entry<String, String> entry = iterator.next();
                String ITEM_name = entry.getKey();
                String ITEM_value = entry.getValue();
                LogUtil.debug("lubanCompress", "lubanCompress-in-" + 0 + "-" + 1);
                compressImage(m.size(), ITEM_name, ITEM_value, requestCallback);
            }
        }

    }

    /**
     * The flags and the result map are reset on the calling thread before the worker thread
     * starts, so the new dispatch loop never sees the previous run's finished or results. The work
     * runs off the calling thread, so listener methods are invoked from background threads or the
     * main thread, depending on the branch taken.
     */
    public void compressImages(HashMap<String, String> m) {
        readyForNext = true;
        finished = false;
        compressedImages.clear();
        new Thread(new Runnable() {//启动系统压缩图片线程
            @Override
            public void run() {
                   // Collects the final map handed to onEndCompressImages. isTheLast ensures the
                   // listener's end call fires at most once for this run.
                   final HashMap all = new HashMap<>();
                   compressEach(m, new RequestCallback() {
                    boolean isTheLast = false;

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStartCompressImages();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        onCompressSuccess((HashMap) obj);
                    }

                    // A failure report is handled like success: whatever map arrives still ends
                    // the compression and is passed to onEndCompressImages.
                    @Override
                    public void onFail(Object obj) {
                        onCompressSuccessSync((HashMap) obj);
                    }

                    public void onCompressSuccess(HashMap map) {
                        if (callback != null && !isTheLast) {//end compress
                            all.putAll(map);
                            isTheLast = true;
                            LogUtil.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + all);
                            callback.onEndCompressImages(all);
                        }
                    }

                    public synchronized void onCompressSuccessSync(HashMap map) {
                        if (callback != null && !isTheLast) {//end compress
                            all.putAll(map);
                            isTheLast = true;
                            LogUtil.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + all);
                            callback.onEndCompressImages(all);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Handles one entry and must always end by recording it and setting readyForNext, or the
     * dispatch loop stalls. Local values are loaded as a bitmap and sent down one of two
     * compression paths chosen by aspect ratio. Empty values and values starting with "http" are
     * recorded unchanged at once on the calling thread.
     */
    private synchronized void compressImage(final int size, final String ITEM_name, final String ITEM_value, final RequestCallback<HashMap<String, String>> callback) {
        LogUtil.debug("lubanCompress", "lubanCompress-in-1");

        if (!StringUtils.isEmpty(ITEM_value) && (!ITEM_value.startsWith("http") && !ITEM_value.startsWith("https"))) { // not http and https
            Bitmap mComporessBitmap = BitmapUtils.loadBitmap(ITEM_value);
            int w=mComporessBitmap.getWidth();
            int h=mComporessBitmap.getHeight();
            // Integer division gives whole ratios: a 1000x250 image gives ww = 4 and hh = 0, so it
            // takes the ImageCompressUtils thread. An 800x600 image gives ww = 1 and hh = 0, so it
            // takes the RxJava path.
            int ww=w/h;
            int hh=h/w;
            if(ww>=4||hh>=4) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = ImageCompressUtils.compress(ITEM_value);
                        HashMap<String, String> singleHashMap = new HashMap<>();
                        singleHashMap.put(ITEM_name, path);
                        compressedImages.putAll(singleHashMap);
                        // Progress is the percentage of entries recorded so far, truncated: with 2
                        // of 3 recorded, 2 / 3 * 100 = 66.67, reported as 66.
                        float compressProgress = (float) compressedImages.size() / size * 100;
                        if(PublishPhotosPresenter.this.callback!=null)
                        PublishPhotosPresenter.this.callback.onCompressImagesProgress((int)compressProgress);
                        LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-000:" + size);
                        LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-001:" + compressedImages);
                        // Only the entry that brings the map to the input size reports success and
                        // stops the loop. Because the map is keyed, the count grows only for
                        // distinct keys.
                        if (compressedImages.size() == size) {
                            LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-1:" + compressedImages);
                            //finished
                            callback.onSuccess(compressedImages);
                            finished = true;
                        }
                        readyForNext = true;
                    }
                }).start();
            }else{
                // The loaded bitmap is passed into a chain of library calls. Its work is
                // subscribed on the RxJava io scheduler and its results are observed on the
                // Android main thread, so the recording callbacks below run on the main thread.
                com.lengyue524.taishan.f.a().a(new com.lengyue524.taishan.a_2(mComporessBitmap))
                        .a(3)
                        .b()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                HashMap<String, String> singleHashMap = new HashMap<>();
                                singleHashMap.put(ITEM_name, ITEM_value);
                                compressedImages.putAll(singleHashMap);
                                float compressProgress = (float) compressedImages.size() / size * 100;
                                if(PublishPhotosPresenter.this.callback!=null)
                                PublishPhotosPresenter.this.callback.onCompressImagesProgress((int)compressProgress);
                                if (compressedImages.size() == size) {
                                    LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                                    callback.onSuccess(compressedImages);
                                    finished = true;
                                }
                                readyForNext = true;
                            }
                        })
                        .onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable<? extends byte[]>>() {
                            @Override
                            public rx.Observable<? extends byte[]> call(Throwable throwable) {
                                //输出异常时，发射一个空订阅，避免紧跟着的rxjava中途终止
                                return rx.Observable.empty();
                            }
                        })
                        .subscribe(new rx.functions.Action1<byte[]>() {
                            @Override
                            public void call(byte[] bytes) {
                                // The file name in the cache directory is the current time in
                                // milliseconds, and the returned File's absolute path becomes this
                                // entry's result.
                                File file = com.lengyue524.taishan.g.a(context.getCacheDir() + File.separator + System.currentTimeMillis(), bytes);
                                HashMap<String, String> singleHashMap = new HashMap<>();
                                singleHashMap.put(ITEM_name, file.getAbsolutePath());
                                compressedImages.putAll(singleHashMap);
                                float compressProgress = (float) compressedImages.size() / size * 100;
                                if (PublishPhotosPresenter.this.callback != null)
                                    PublishPhotosPresenter.this.callback.onCompressImagesProgress((int) compressProgress);
                                LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-00:" + size);
                                LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-01:" + compressedImages);
                                if (compressedImages.size() == size) {
                                    LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-" + "lubanCompress-1:" + compressedImages);
                                    //finished
                                    callback.onSuccess(compressedImages);
                                    finished = true;
                                }
                                readyForNext = true;
                            }
                        });
            }
        } else {
            // Pass-through branch: the value is recorded as it is, synchronously inside this call,
            // before control returns to the dispatch loop.
            HashMap<String, String> singleHashMap = new HashMap<>();
            singleHashMap.put(ITEM_name, ITEM_value);
            compressedImages.putAll(singleHashMap);
            float compressProgress = (float) compressedImages.size() / size * 100;
            if(PublishPhotosPresenter.this.callback!=null)
            PublishPhotosPresenter.this.callback.onCompressImagesProgress((int)compressProgress);
            if (compressedImages.size() == size) {
                LogUtil.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                callback.onSuccess(compressedImages);
                finished = true;
            }
            readyForNext = true;
        }
    }

    /**
     * The input map's size is the total both for progress and for the end condition. Success and
     * failure handlers are synchronized on this anonymous callback, so the shared counters change
     * one report at a time. The end report carries only the successful entries.
     */
    public void uploadImages(HashMap<String, String> compressedImages) {
        final HashMap uploadedImages = new HashMap<>();
        OssUploadManager.getInstance().uploadImages(compressedImages, new RequestCallback() {
            // the images whose upload failed, counted with the uploaded ones towards the end
            int failedCount = 0;

            @Override
            public void onStart() {
                if(callback!=null)
                    callback.onStartUploadedImages();
            }

            @Override
            public void onSuccess(Object obj) {
                onUploadSuccess((HashMap) obj);
            }

            @Override
            public void onFail(Object obj) {
                onUploadFail((HashMap) obj);
            }

            public synchronized void onUploadSuccess(HashMap map) {
                uploadedImages.putAll(map);
                LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + map);
                LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + map);
                LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-in-size-" + compressedImages.toString());
                LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-out-size-" + uploadedImages.toString());
                if(callback!=null) {
                    // Progress counts successes only, so failures hold it back: with 4 inputs, 2
                    // uploaded and 1 failed, it reports 2 / 4 * 100 = 50.
                    float progress = (float) uploadedImages.size() / compressedImages.size() * 100;
                    callback.onUploadImagesProgress((int)progress);
                }
                // Failures count toward completion, so the end is reached even when some uploads
                // fail. For example, 3 successes plus 1 failure out of 4 fires onEndUploadedImages
                // with the 3 uploaded entries.
                if (uploadedImages.size() + failedCount == compressedImages.size()) {
                    LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + uploadedImages);
                    if(callback!=null)
                        callback.onEndUploadedImages(uploadedImages);
                }
            }

            // Only counts the failure; the failed item's map is logged but not kept.
            public synchronized void onUploadFail(HashMap map) {
                LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-onFail-" + map);
                failedCount++;

                    if(callback!=null) {
                        float progress = (float) uploadedImages.size() / compressedImages.size() * 100;
                        callback.onUploadImagesProgress((int)progress);
                    }
                if (uploadedImages.size() + failedCount == compressedImages.size()) {
                    LogUtil.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + uploadedImages);
                    if(callback!=null)
                        callback.onEndUploadedImages(uploadedImages);
                }
            }
        });
    }
}
