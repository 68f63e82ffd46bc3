/*
 * Downloads a URL's content synchronously into a cache file whose location FileUtils.getFile
 * gives, reporting one of three result codes. It uses GET, or a form POST when post parameters are
 * given, and adds any extra headers. The body streams into a sibling ".tmp" file that replaces the
 * target only after a full write. The shared OkHttpClient has 30-second connect and read timeouts.
 */
package com.telnora.activity.common;

import android.content.Context;

import com.telnora.activity.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 内容下载器：把一个地址的内容同步下载到本地缓存文件（FileUtils.getFile 给出的位置）。
 * 在调用线程上执行网络请求，不能在主线程调用。
 */
public class ContentDownloader {

    private static final String TAG = "ContentDownloader";
    /**
     * 下载成功
     */
    public static final int RESULT_OK = 1;
    /**
     * 文件已存在且不覆盖，未下载
     */
    public static final int RESULT_SKIPPED = 0;
    /**
     * 网络或写文件失败
     */
    public static final int RESULT_FAIL = -1;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 下载 url 的内容到 dir/fileName
     *
     * @param context   上下文
     * @param url       地址
     * @param dir       缓存目录（相对）
     * @param fileName  缓存文件名
     * @param mode      存储位置，见 FileUtils.getCacheMode()
     * @param postParams 非 null 时以表单 POST 提交这些参数，否则 GET
     * @param headers   附加的请求头，可为 null
     * @param overwrite 文件已存在时是否覆盖
     * @return RESULT_OK、RESULT_SKIPPED 或 RESULT_FAIL
     */
    public int downloadToFile(Context context, String url, String dir, String fileName, int mode,
                              Map<String, String> postParams, Map<String, String> headers, boolean overwrite) {
        // A null file means no usable location for this mode, which counts as a failure before any
        // network call is made.
        File target = FileUtils.getFile(context, dir, fileName, mode);
        if (target == null) {
            return RESULT_FAIL;
        }
        // An existing file with overwrite off is skipped without touching the network.
        if (target.exists() && !overwrite) {
            return RESULT_SKIPPED;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (postParams != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : postParams.entrySet()) {
                // Null values are sent as empty strings, because a form field needs a value.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            builder.post(form.build());
        }
        Response response = null;
        try {
            response = client.newCall(builder.build()).execute();
            // Any status outside 2xx, or a response with no body, fails without creating a file.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.d(TAG, TAG + "-downloadToFile-code-" + response.code() + "," + url);
                return RESULT_FAIL;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // 先写临时文件，成功后再替换，避免留下不完整的缓存
            File temp = new File(target.getPath() + ".tmp");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            // The old target is deleted first because File.renameTo may not replace an existing
            // file on every platform.
            if (target.exists()) {
                target.delete();
            }
            // A failed rename leaves the ".tmp" file in place and reports a failure.
            if (!temp.renameTo(target)) {
                return RESULT_FAIL;
            }
            return RESULT_OK;
        } catch (IOException e) {
            LogUtil.d(TAG, TAG + "-downloadToFile-" + e.getMessage() + "," + url);
            return RESULT_FAIL;
        } finally {
            // The response is closed on every path, including the early failure return, which
            // frees the connection.
            if (response != null) {
                response.close();
            }
        }
    }
}
