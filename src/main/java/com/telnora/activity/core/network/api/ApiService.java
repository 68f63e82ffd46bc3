package com.telnora.activity.core.network.api;

import com.telnora.activity.home.model.BaoliaoPostBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's requests. Each takes the whole address; text answers come back as the body string.
 */
public interface ApiService {

    String REFERER = "Referer: https://h5.newsapp.example/";

    @GET
    Call<String> getString(@Url String url);

    @GET
    Call<String> getJson(@Url String url);

    @Headers(REFERER)
    @GET
    Call<String> getWithReferer(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postFormEncoded(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> params);

    @Headers(REFERER)
    @FormUrlEncoded
    @POST
    Call<String> postFormWithReferer(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Sends the bean as a JSON body.
     */
    @POST
    Call<String> postJson(@Url String url, @Body BaoliaoPostBean bean);

    /**
     * A file, read from the stream as it arrives.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
