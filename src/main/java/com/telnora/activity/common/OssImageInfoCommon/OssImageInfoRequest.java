/*
 * Fetches a remote image's info by appending the info suffix to its URL, parses the string reply
 * into an OssImageInfoBean and hands it to the callback given at construction. The Call is kept so
 * cancel can stop the request, and cancel clears the callback first so any late reply is dropped.
 */
package com.telnora.activity.common.OssImageInfoCommon;

import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.StringUtils;

import retrofit2.Call;

public class OssImageInfoRequest {
    private Call call;
    private OssImageInfoCallback callback;

    public OssImageInfoRequest(OssImageInfoCallback callback) {
        this.callback = callback;
    }

    public void requestOssImageInfo(String imageUrl) {
        call = RequestManager.getInstance().getRequest(buildInfoUrl(imageUrl), new RequestCallback() {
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

            // An empty reply makes no callback at all, so the caller gets neither a bean nor null.
            public void handleSuccess(String result) {
                if (!StringUtils.isEmpty(result) && callback != null) {
                    OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(result);
                    callback.getOssImageInfo(ossImageInfoBean);
                }
            }

            // Failure is passed on as a null bean, so receivers have to null-check before reading
            // fields.
            public void handleFailure(String result) {
                if (callback != null) {
                    callback.getOssImageInfo(null);
                }
            }});
    }

    // OSS 图片处理参数，返回图片的 EXIF 信息
    private String buildInfoUrl(String url){
        // For example .../a.jpg becomes .../a.jpg@infoexif.
        return url+"@infoexif";
    }

    public void cancel() {
        if (callback != null) {
            callback = null;
        }
        if(call != null){
            call.cancel();
        }
    }
}
