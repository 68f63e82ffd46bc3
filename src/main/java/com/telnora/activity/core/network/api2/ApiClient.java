/*
 * Builds Retrofit services on OkHttp and runs file downloads through them. A lazily created
 * singleton holds one ApiService made by createService. When createService is given a progress
 * listener, it wraps each network response body in a ProgressResponseBody built with that
 * listener. createService also rewrites two static fields: the Retrofit builder is replaced when a
 * non-blank base URL is passed, and httpClient is replaced when a listener is passed. Later
 * services built here therefore reuse whichever builder and client were set last.
 */
package com.telnora.activity.core.network.api2;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.glide.ProgressListener;
import com.telnora.activity.core.glide.ProgressResponseBody;
import com.telnora.activity.core.network.api.ApiConverterFactory;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.core.network.api.ServiceFactory;
import com.telnora.activity.core.network.api.converter.ResponseConverterFactory;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Stays null until createService runs with a listener; after that, every createService call
     * uses this client, including calls that pass no listener.
     */
    public static OkHttpClient httpClient;
    private static volatile ApiClient instance;

    /**
     * Default builder for the fixed base URL. Retrofit tries converter factories in the order they
     * were added, so ApiConverterFactory gets the first chance at each type.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://h5.newsapp.example/api/")
            .addConverterFactory(new ApiConverterFactory())
            .addConverterFactory(ResponseConverterFactory.create());


    private HashMap<String, Call> calls = new HashMap<>();

    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    /**
     * Built once in the constructor, with the default base URL and the listener given to the first
     * getInstance call.
     */
    ApiService service;


    private ApiClient(final ProgressListener progressListener){
        service = createService(ApiService.class,null,null ,progressListener);
    }


    /**
     * Double-checked locking on the volatile field. The listener matters only on the call that
     * creates the instance; later calls ignore their argument and return the existing client.
     */
    public static ApiClient getInstance(final ProgressListener progressListener){
        if(instance == null){
            synchronized (ApiClient.class){
                if (instance == null){
                    instance = new ApiClient(progressListener);
                }
            }
        }
        return instance;
    }

    public  void downloadFile( String urlParams, final String fileName, final RequestCallback callback){
        if(callback != null){
            callback.onStart();
        }
        service.download(urlParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Writing the stream runs on a new thread, off the thread that delivers
                // onResponse, and the callback is then invoked from that worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run()  {
                        // Retrofit leaves body() null for non-2xx responses, so HTTP errors end
                        // here with onFail("") as well.
                        if (response == null || response.body() == null || response.body().byteStream() == null) {
                            if(callback != null){
                                LogUtil.info("downloadFile", "-downloadFile-" + 1);
                                callback.onFail("");
                            }
                            return;
                        }
                        File file = FileUtils.saveToFile(fileName, response.body().byteStream());
                        LogUtil.info("downloadFile", "-downloadFile-" + file.getAbsolutePath());
                        // Success is decided by whether the saved file exists, not by the status
                        // code; the callback receives file.getPath().
                        if (file.exists()) {
                            LogUtil.info("downloadFile", "-downloadFile-" + 0);
                            if(callback != null){
                                callback.onSuccess(file.getPath());
                            }

                        } else {
                            if(callback != null){
                                LogUtil.info("downloadFile", "-downloadFile-" + 1);
                                callback.onFail("");
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback != null){
                    callback.onFail("");
                }
            }
        });
    }

    public static <T> T createService(Class<T> serviceClass,String baseUrl,HashMap params,final ProgressListener progressListener){
        // A null, empty or "null" base URL keeps the current builder, whether that is the default
        // or one set by an earlier call.
        if (!isBlank(baseUrl)){
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new ApiConverterFactory())
                    .addConverterFactory(ResponseConverterFactory.create());
        }

        // Without a listener, httpClient is left as it was.
        if (progressListener != null){

            LogUtil.info("createApiClient", "createApiClient-------" + "0" + "--------");
            // SERVER_SETTING runs as an application interceptor, while the progress wrapper is a
            // network interceptor that replaces each response body before it reaches Retrofit.
            httpClient = new OkHttpClient().newBuilder().addInterceptor(ServiceFactory.SERVER_SETTING).addNetworkInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    LogUtil.info("createApiClient", "createApiClient-------" + "1" + "--------");
                    okhttp3.Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(),progressListener))
                            .build();
                }
            }).build();
        }

        // When no listener has ever been given, a fresh client with only SERVER_SETTING is used.
        OkHttpClient client = httpClient != null ? httpClient
                : new OkHttpClient().newBuilder().addInterceptor(ServiceFactory.SERVER_SETTING).build();
        // client() sets the client on the shared static builder itself, so that client stays
        // attached for later builds.
        return retrofitBuilder.client(client).build().create(serviceClass);
    }

    /**
     * A service on ServiceFactory's shared client, for callers that follow no download progress.
     */
    public static <T> T createApi(Class<T> serviceClass) {
        return ServiceFactory.create(serviceClass);
    }

    // The literal text "null" counts as blank too.
    public static boolean isBlank(final CharSequence cs) {
        // "NULL" returns true because of the case-insensitive match, while " " returns false,
        // since its length is 1 and it is not "null".
        if (cs == null || cs.length() == 0 || "null".equalsIgnoreCase(cs.toString())) {
            return true;
        }
        return false;
    }


}
