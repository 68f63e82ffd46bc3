/*
 * Sends GET, form, JSON and download requests through one ServiceFactory ApiService and reports
 * each outcome through a RequestCallback. getRequest, getRequestUrl and the form and JSON methods
 * call onStart first when a callback is given, then enqueue the call. Each response becomes
 * onSuccess with the body's toString() text, or onFail. getRequest and getRequestUrl also keep
 * each in-flight call in a map keyed by URL until it completes. The download methods write the
 * body to a file, or decode it into a bitmap, on a new thread. requestEpaperList builds on
 * getRequest to parse the paper list.
 */
package com.telnora.activity.core.network.api2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.core.network.api.ServiceFactory;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.epaperhistory.bean.EPaperResponse;
import com.telnora.activity.home.model.BaoliaoPostBean;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestManager {
    /**
     * The request methods recreate this when it is null; the three download methods use it without
     * that check.
     */
    ApiService service = ServiceFactory.create(ApiService.class);

    private static volatile RequestManager instance;

    private HashMap<String, Call> calls = new HashMap<>();

    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    private WeakReference<HashMap<String,Call>> callsRef = new WeakReference<HashMap<String, Call>>(calls);

    private RequestManager(){
    }

    /**
     * Double-checked locking on the volatile field; all callers share one instance, its service
     * and its call map.
     */
    public static RequestManager getInstance(){
        if(instance == null){
            synchronized (RequestManager.class){
                if (instance == null){
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. On success the callback gets
     * response.body().toString().
     */
    public Call getRequest(final String urlParams, final RequestCallback callback) {
        LogUtil.debug("simpleGetRequest urlParams ",urlParams);

        if(callback != null)
            callback.onStart();
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }
        Call call = service.getString(urlParams);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The map entry is released before any callback runs, so the entry is already gone
                // when the callback starts.
                releaseCall(urlParams, call);
                // A non-2xx status gives onFail(""), while a missing body gives onFail("no return
                // value : "), so callers can tell the two cases apart by the message.
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                releaseCall(urlParams, call);
                if (callback != null)
                    callback.onFail("");
            }
        });
        // Calls are kept by URL until they finish, and a repeated URL replaces the earlier entry. Only getRequest
        // and getRequestUrl record calls.
        calls.put(urlParams,call);
        return call;
    }

    /**
     * Same flow and tracking as getRequest, but sent through getWithReferer.
     */
    public Call getRequestUrl(final String urlParams, final RequestCallback callback) {
        LogUtil.debug("simpleGetRequest urlParams ",urlParams);
        if(callback != null)
            callback.onStart();
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }
        Call call = service.getWithReferer(urlParams);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                releaseCall(urlParams, call);
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                releaseCall(urlParams, call);
                if (callback != null)
                    callback.onFail("");
            }
        });
        calls.put(urlParams,call);
        return call;
    }

    /**
     * Removes the entry only if it is this exact call, compared by identity. Example: call A for
     * "u" is stored, then call B for "u" replaces it. When A finishes, calls.get("u") is B, so B
     * stays tracked.
     */
    private void releaseCall(String url, Call call) {
        if (calls.get(url) == call) {
            calls.remove(url);
        }
    }


    /**
     * Sends the form through postFormWithReferer. Unlike the two GET methods, the call is not
     * recorded in the map.
     */
    public Call postWithParams(String url, HashMap params, final RequestCallback callback){
        if(callback != null){
            callback.onStart();
        }
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }
        Call call = service.postFormWithReferer(url,params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Here a non-2xx status and a missing body both give "no return value : "; only
                // onFailure passes an empty message.
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail("");
            }
        });
        return call;
    }

    /**
     * Sends params through postFormEncoded, with the same callback rules as postWithParams and no
     * call tracking.
     */
    public Call getWithParams(String url, HashMap params, final RequestCallback callback){
        if (callback != null){
            callback.onStart();
        }
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }
        Call call = service.postFormEncoded(url,params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                        if (callback != null)
                            callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail("");
            }
        });

        return call;
    }

    /**
     * Sends params through postForm, with the same callback rules as postWithParams.
     */
    public Call putWithParams(String url, HashMap params, final RequestCallback callback){
        if(callback != null){
            callback.onStart();
        }
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }

        Call call = service.postForm(url,params);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail("");
            }
        });

        return call;
    }

    /**
     * Sends the bean through postJson, with the same callback rules as postWithParams.
     */
    public Call postBean(String urlParams, BaoliaoPostBean postBean, final RequestCallback callback){
        if(callback != null){
            callback.onStart();
        }
        if (service == null){
            service = ServiceFactory.create(ApiService.class);
        }
        Call call = service.postJson(urlParams,postBean);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else if (response.body() == null || response.body().toString() == null){
                    if (callback != null)
                        callback.onFail("no return value : ");
                }else {
                    String result = response.body().toString();
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail("");
            }
        });

        return call;
    }


    /**
     * No onStart is sent. callback must not be null, since every outcome calls it without a check.
     */
    public  void downloadFile( String urlParams, final String fileName, final RequestCallback callback){
        service.download(urlParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse( Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Unlike ApiClient.downloadFile, this null check runs on Retrofit's callback
                // thread, before the worker thread starts.
                if (response == null || response.body() == null || response.body().byteStream() == null) {
                    callback.onFail("");
                    return;
                }

                LogUtil.info("downloadFile","downloadFile-onResponse-" + response.body().byteStream());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = FileUtils.saveToFile(fileName, response.body().byteStream());
                        LogUtil.info("downloadFile","-downloadFile-" + file.getAbsolutePath());
                        // Success means the saved file exists; the callback then receives its
                        // path.
                        if (file.exists()) {
                            LogUtil.info("downloadFile", "-downloadFile-" + 0);
                            callback.onSuccess(file.getPath());
                        }else {
                            LogUtil.info("downloadFile","-downloadFile-" + 1);
                            callback.onFail("");
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail("");
            }
        });
    }

    public void downloadFileChecked( String urlParams,final String fileName,final RequestCallback callback){
        // When storage is unavailable, no request is sent and the callback is never called; the
        // user sees the down_fail toast instead.
        if (FileUtils.isStorageAvailable()) {
            service.download(urlParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse( Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // Only the response and its body are checked here; the stream itself is not.
                    if (response == null || response.body() == null) {
                        callback.onFail("");
                        return;
                    }
                    LogUtil.info("downloadFile","downloadFile-onResponse-" + response.body().byteStream());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Saves through saveToFileChecked instead of the saveToFile used by
                            // downloadFile.
                            File file = FileUtils.saveToFileChecked(fileName,response.body().byteStream());
                            LogUtil.info("downloadFile","-downloadFile-" + file.getAbsolutePath());
                            if (file.exists()) {
                                LogUtil.info("downloadFile", "-downloadFile-" + 0);
                                callback.onSuccess(file.getPath());
                            }else {
                                LogUtil.info("downloadFile","-downloadFile-" + 1);
                                callback.onFail("");
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onFail("");
                }
            });
        }else{
            ToastUtils.showToast(ReaderApplication.getInstace(),ReaderApplication.getInstace().getResources().getString(R.string.down_fail));
        }
    }

    /**
     * Decodes the body into a Bitmap, stores it in the cache under fileName, and passes the bitmap
     * itself, not a path, to onSuccess.
     */
    public void downloadBitmap(String urlParams, final String fileName, final RequestCallback callback){
        service.download(urlParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This null check runs on the worker thread, so a failed or non-2xx
                        // response also reports onFail from that thread.
                        if (response == null || response.body() == null) {
                            callback.onFail("");
                            return;
                        }
                        Bitmap bitmap = null;
                        try {
                            // BitmapFactory returns null for data it cannot decode, and any
                            // exception is swallowed, leaving bitmap null; both cases end in
                            // onFail. The finally block closes the body whichever way decoding
                            // goes.
                            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        }catch (Exception e){
                        }finally {
                            response.body().close();
                        }

                        if(bitmap != null && !bitmap.isRecycled()){
                            // The bitmap is cached, with 86400 passed as CacheManager.put's third
                            // argument, before onSuccess runs, so code reacting to onSuccess can
                            // already read it from the cache.
                            RequestManager.this.cache.put(fileName,bitmap,86400);
                            callback.onSuccess(bitmap);
                        }else {
                            callback.onFail("");
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail("");
            }
        });
    }

    /**
     * 电子报报纸列表. onStart comes first; then the callback gets the parsed EPaperResponse, or
     * onFail with null when the request fails or the answer does not parse.
     */
    public Call requestEpaperList(final RequestCallback callback) {
        // The sid string resource is appended directly after "?" as the query part of the fixed
        // endpoint.
        String url = "https://h5.epaper.example/api/getPapers?"
                + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // Wraps the caller's callback so getRequest's String result is parsed here. The returned
        // Call is the one getRequest tracks under this URL.
        return getRequest(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Parsing runs before the callback check, so it happens even when no callback was
                // given.
                EPaperResponse response = EPaperResponse.objectFromData(result);
                if (callback == null)
                    return;
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                // getRequest's messages, "" or "no return value : ", are dropped; the caller only
                // ever sees null.
                if (callback != null)
                    callback.onFail(null);
            }
        });
    }

    /**
     * The paper list for the e-paper history; answers as requestEpaperList does.
     */
    public Call request(final RequestCallback callback) {
        // Delegates unchanged, so it shares requestEpaperList's URL, call tracking and callback
        // rules.
        return requestEpaperList(callback);
    }
}
