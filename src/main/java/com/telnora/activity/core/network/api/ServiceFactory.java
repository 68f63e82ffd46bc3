package com.telnora.activity.core.network.api;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.telnora.activity.core.network.api.converter.ResponseConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Builds the app's Retrofit services on one shared OkHttp client.
 */
public class ServiceFactory {

    /**
     * The setting "telnora.server" (a Java system property such as http://127.0.0.1:8099): when it
     * is set, each request goes to its scheme, host and port, with the path and query of the
     * address the code names, and its Host header naming that address's host. Unset, requests go
     * where the code sends them. Every OkHttp client of the app adds it.
     */
    public static final Interceptor SERVER_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("telnora.server");
            HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
            if (target != null) {
                HttpUrl.Builder url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port());
                // A path that starts with an empty segment ("//global/..") goes as "/%2Fglobal/..":
                // the JDK server of the stand-in refuses a request line starting "//", and reads
                // this one back as the same path.
                if (request.url().encodedPath().startsWith("//")) {
                    url.encodedPath("/%2F" + request.url().encodedPath().substring(2));
                }
                request = request.newBuilder().url(url.build()).header("Host", request.url().host()).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * The setting for the OSS SDK, which builds an OkHttp client of its own: when the setting is
     * set, its server is that client's HTTP proxy, so each upload goes there with the address the
     * SDK names. Unset, nothing changes.
     */
    public static void applyServerSetting(ClientConfiguration conf) {
        String server = System.getProperty("telnora.server");
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        if (target != null) {
            conf.setProxyHost(target.host());
            conf.setProxyPort(target.port());
        }
    }

    private static final String BASE_URL = "https://h5.newsapp.example/api/";

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(SERVER_SETTING)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A service of the given interface; its requests name whole addresses, BASE_URL only fills
     * Retrofit's need for one.
     */
    public static <T> T create(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getClient())
                .addConverterFactory(new ApiConverterFactory())
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
