/*
 * Serves a config string, per-column lists and a template archive to callers through
 * RequestCallback, reading a shared key-value CacheManager first and then refreshing from the
 * network through RemoteConfigSource. For config and columns, a cached string is delivered at
 * once, successful responses overwrite the cache, and the network result reaches the callback only
 * when nothing was cached. The column sync also compares the old and new lists and stores a
 * per-column change flag in the same cache. Template download unpacks the bundled asset archive,
 * then fetches the remote archive on a worker thread and records its file name so isTemplateReady
 * can skip repeats.
 */
package com.telnora.activity.welcome.repository;

import android.content.res.AssetManager;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnCacheRepository {
    /**
     * Shared store for every key this class uses: the config, per-column lists, change flags and
     * the last template file name; public, so other code can read the same keys.
     */
    public CacheManager cache;

    /**
     * Lazily created by getInstance; volatile so the double-checked creation publishes a fully
     * constructed object to other threads.
     */
    private static volatile ColumnCacheRepository instance;

    // private constructor : singleton access
    private ColumnCacheRepository() {
        // Uses the context held statically by ReaderApplication, so the cache is available as soon
        // as the singleton is built.
        cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    /**
     * Double-checked lazy init: the outer null check avoids locking once the instance exists, and
     * the inner check stops two threads that both saw null from creating two objects.
     */
    public static ColumnCacheRepository getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new ColumnCacheRepository();
                }
            }
        }
        return instance;
    }


    /**
     * 加载基础信息，如栏目等信息
     */
    public void syncConfig(RequestCallback callback) {
        // onStart fires before any cache or network work, so callers can show a loading state even
        // when a cached result follows immediately.
        if (callback != null) {
            callback.onStart();
        }

        // Final so the anonymous Callback can capture it; it decides later whether the network
        // outcome is still reported.
        final boolean hasCache;
        //  从缓存获取 cache_config
        String cacheStr = cache.getAsString("cache_config");
        //告诉客户端 从缓存中拿元数据
        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
            // Reached only for a non-empty cached value that is not the text "null" in any letter
            // case.
            hasCache = true;
            if (callback != null) {
                // Delivered before the request is even queued; a later network success only
                // refreshes the cache and does not call onSuccess a second time.
                callback.onSuccess(cacheStr);
            }
        } else {
            hasCache = false;
        }

        //从网络获取
        String configUrl = RemoteConfigSource.getInstance().getConfigUrl();
        // enqueue runs the request asynchronously, so the callbacks below fire after syncConfig
        // has returned.
        RemoteConfigSource.getInstance().fetchByUrl(configUrl)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call,
                                           Response response) {

                        if (response != null && response.isSuccessful()) { //请求成功
                            if (response.body() != null && response.body().toString() != null) {
                                //更新client端 数据版本到最新   cache_config
                                cache.put("cache_config", response.body().toString());
                                // With a cached copy already delivered, fresh data only shows on
                                // the next call: cache holds v1, server returns v2, the caller
                                // sees v1 now and v2 next time.
                                if (!hasCache) {
                                    if (callback != null) {
                                        callback.onSuccess(response.body().toString()); //展示数据
                                    }
                                }
                            }
                        } else {
                            // Errors are hidden when a cached value was already delivered, so each
                            // call yields at most one success or failure after onStart; a
                            // successful response with a null body yields neither.
                            if (!hasCache) {
                                if (callback != null) {
                                    callback.onFail("");  //展示错误
                                }
                            }
                        }
                    }

                    // Retrofit calls onFailure for transport errors such as no connection or a
                    // timeout; these follow the same rule and are reported only when nothing came
                    // from cache.
                    @Override
                    public void onFailure(Call call,
                                          Throwable t) {
                        //没有缓存时才报错
                        if (!hasCache) {
                            if (callback != null) {
                                callback.onFail("");
                            }
                        }
                    }
                });
    }


    /**
     * 拉取所有栏目
     */
    public void syncAllColumns(String columnId, RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        final boolean hasCache;
        // Key is per column id, e.g. columnId "12" reads "cache_allColumns_12"; unlike syncConfig,
        // the text "null" counts here as a cached value.
        String cacheStr = cache.getAsString("cache_allColumns_" + columnId);

        if (cacheStr != null && cacheStr.length() > 0) {
            hasCache = true;
            if (callback != null) {
                LogUtil.debug("BBB", "BBB:----8----" + columnId);
                callback.onSuccess(cacheStr);
            }
        } else {
            hasCache = false;
        }


        //从网络获取 如果 版本不一致  设置一个标志 serverColumnChange_
        String allColumnsUrl = RemoteConfigSource.getInstance().getColumnsUrl(columnId);
        // The same cache-first rule as syncConfig applies; in addition a successful response is
        // compared with the stored list before replacing it.
        RemoteConfigSource.getInstance().getAllColumns(allColumnsUrl)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call,
                                           Response response) {
                        if (response != null && response.isSuccessful()) { //请求成功
                            if (response.body() != null && response.body().toString() != null) {
                                //找到本地和服务器端的allColumn信息 去比对版本信息，若服务上的版本不匹配则设置更新标志
                                String localeAllColumnsInfoStr = cache.getAsString("cache_allColumns_" + columnId);
                                LogUtil.debug("BBB", "BBB:----9--0--" + columnId);
                                LogUtil.debug("BBB", "BBB:----9--1--" + localeAllColumnsInfoStr);
                                // With no previous list there is nothing to compare, so no change
                                // flag is written and the new list is just stored.
                                if (!StringUtils.isEmpty(localeAllColumnsInfoStr)) {

                                    ColumnsResponse localColumnsResponse = ColumnsResponse.objectFromData(localeAllColumnsInfoStr);
                                    ColumnsResponse serverColumnsResponse = ColumnsResponse.objectFromData(response.body().toString());
                                    if (localColumnsResponse != null && serverColumnsResponse != null) {

                                        if (localColumnsResponse.columns != null && serverColumnsResponse.columns != null) {

                                            // Differing counts mark the column set as changed
                                            // without comparing any entries.
                                            if (localColumnsResponse.columns.size() != serverColumnsResponse.columns.size()) {
                                                LogUtil.info("onResponse", "数据变化 size 不相等");
                                                LogUtil.debug("BBB", "BBB:----0----" + columnId);
                                                cache.put("serverColumnChange_" + columnId, "1");
                                            } else {
                                                // 记录比较到的位置
                                                int k = 0;
                                                // Entries are compared by position, so the same
                                                // columns in a new order also count as a change.
                                                for (int i = 0; i < localColumnsResponse.columns.size(); i++) {
                                                    k = i;

                                                    NewColumn localColBean = localColumnsResponse.columns.get(i);
                                                    NewColumn serverColBean = serverColumnsResponse.columns.get(i);

                                                    // A version mismatch counts only when both sides
                                                    // have a version; if either is empty, the entry
                                                    // falls through to the name, id and keyword checks.
                                                    if (!StringUtils.isEmpty(localColBean.version) && !StringUtils.isEmpty(serverColBean.version) && !localColBean.version.equals(serverColBean.version)) {
                                                        LogUtil.debug("BBB", "BBB:----1----" + columnId);
                                                        cache.put("serverColumnChange_" + columnId, "1");
                                                        // The first difference is enough; later entries are
                                                        // not checked.
                                                        break;
                                                    } else if (!localColBean.columnName.equalsIgnoreCase(serverColBean.columnName)
                                                            || (localColBean.columnID != serverColBean.columnID)
                                                            || (!StringUtils.isEmpty(localColBean.keyword) && StringUtils.isEmpty(serverColBean.keyword))
                                                            || (StringUtils.isEmpty(localColBean.keyword) && !StringUtils.isEmpty(serverColBean.keyword))
                                                            || (!StringUtils.isEmpty(localColBean.keyword) && !StringUtils.isEmpty(serverColBean.keyword) && (!localColBean.keyword.equals(serverColBean.keyword)))
                                                    ) {
                                                        // Name differs ignoring case, ids differ, or
                                                        // keywords differ: the three keyword clauses treat
                                                        // empty versus non-empty and unequal non-empty
                                                        // strings as a change, while two empty keywords
                                                        // match.
                                                        LogUtil.debug("BBB", "BBB:----2----" + columnId);
                                                        cache.put("serverColumnChange_" + columnId, "1");
                                                        break;
                                                    }
                                                }
                                                // k ends at the last index visited: with 5 matching
                                                // columns this logs "4 : 5", otherwise it shows the
                                                // index of the first difference.
                                                LogUtil.info("onResponse", k + " : " + localColumnsResponse.columns.size());
                                                //如果服务器端数据没有改变 则重置提醒标志
                                                if (!"1".equals(ColumnCacheRepository.getInstance().cache.getAsString("serverColumnChange_" + columnId))) {
                                                    LogUtil.debug("BBB", "BBB:----3----" + columnId);
                                                    cache.put("serverColumnChange_" + columnId, "0");
                                                }
                                            }
                                        } else {
                                            LogUtil.debug("BBB", "BBB:----6----" + columnId);
                                        }
                                    } else {
                                        LogUtil.debug("BBB", "BBB:----5----" + columnId);
                                    }
                                } else {
                                    LogUtil.debug("BBB", "BBB:----8----" + columnId);
                                }


                                //更新 allColumns信息  cache_allColumns_ + columnid
                                cache.put("cache_allColumns_" + columnId, response.body().toString());
                                // The server list was stored just above, after the comparison that
                                // needed the old copy; the callback still fires only if nothing
                                // was served from cache.
                                if (!hasCache) {
                                    if (callback != null) {
                                        callback.onSuccess(response.body().toString());
                                    }
                                }
                            }
                        } else {
                            if (!hasCache) {
                                if (callback != null) {
                                    callback.onFail("");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call,
                                          Throwable t) {
                        //没有缓存时才报错
                        if (!hasCache) {
                            if (callback != null) {
                                callback.onFail("");
                            }
                        }
                    }
                });
    }

    /**
     * 拉取模板文件，
     */
    public Call downloadTemplate(String dTemplateFileUrl, RequestCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // The name is the URL's last path segment, e.g. ".../tpl/v3.zip" gives "v3.zip"; a URL
        // with no slash yields the whole URL, and a null URL leaves it empty.
        String fileName = "";
        if (dTemplateFileUrl != null)
            fileName = (String) dTemplateFileUrl.subSequence(dTemplateFileUrl.lastIndexOf("/")
                    + 1, dTemplateFileUrl.length());
        // Skips all work when the recorded name matches and the unpacked folder exists; the method
        // then returns null, so callers must handle a null Call.
        if (isTemplateReady(fileName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return null;
        }

        // Before any network request, the bundled asset archive is copied into the template
        // directory and unpacked with FileUtils.unzipTemplate.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            AssetManager assetManager = ReaderApplication.getInstace().getAssets();
            inputStream = assetManager.open("template/localClientTemplate.zip");
            //自定义文件夹
            File file = new File(FileUtils.templateDir, "localTemplate.zip");
            outputStream = new FileOutputStream(file);
            int len;
            // 1 KB buffer; read returns -1 at end of stream, and only the len bytes actually read
            // are written.
            byte[] buffers = new byte[1024];
            //开始复制
            while ((len = inputStream.read(buffers)) != -1) { //将字节写入文件
                outputStream.write(buffers, 0, len);
            }
            outputStream.flush();

            //解压本地模板
            FileUtils.unzipTemplate(ReaderApplication.getInstace(), FileUtils.getTemplatePath(), 0, null);

        } catch (IOException e) {
            // An IO error in the local copy is only printed; the download below still runs.
            e.printStackTrace();
        } finally {
            //关闭流
            if (outputStream != null) {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other be closed.
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // fileName is reassigned above, so this effectively final copy is what the anonymous
        // Callback and Runnable capture.
        String finalFileName = fileName;
        Call call = RemoteConfigSource.getInstance().downloadTemplate(dTemplateFileUrl, fileName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //拿到调用结果response
                //可以从这里获得存储文件的流 InputStream ，
                if (response != null && response.body() != null && response.body().byteStream() != null) {
                    LogUtil.debug("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
                    // Saving and unzipping run on a new thread, off the thread that delivers
                    // Retrofit callbacks (the main thread on Android), so the callback methods
                    // below are invoked from that worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File templateFile = FileUtils.saveFile("localTemplate.zip", response.body().byteStream());
                            // Only a file that exists after saving proceeds; a null or missing
                            // file reports onFail.
                            if (templateFile != null && templateFile.exists()) {
                                // With a null callback nothing below runs: the name is not
                                // recorded and the archive is not unpacked.
                                if (callback != null) {
                                    getInstance().cache.getAsString("newsTemplateDown");
                                    // Recorded before unpacking, so isTemplateReady matches this
                                    // name on later calls.
                                    cache.put("cache_Template_Name_", finalFileName);

                                    AssetManager assetManager = ReaderApplication.getInstace().getAssets();
                                    InputStream inputStream = null;
                                    try {
                                        // The bundled font stream is handed to unzipTemplate; if
                                        // opening fails it stays null and null is passed.
                                        inputStream = assetManager.open("fonts/FZLTXHK-GBK_YS.ttf");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    int temCode = FileUtils.unzipTemplate(ReaderApplication.getInstace(), FileUtils.getTemplatePath(), 0, inputStream);
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A result of -1 from unzipTemplate is the only value treated
                                    // as failure.
                                    if (temCode != -1) {
                                        callback.onSuccess(null);
                                    } else {
                                        if (callback != null) {
                                            callback.onFail("");
                                        }
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail("");
                                }
                            }
                        }
                    }).start();

                } else {
                    // Retrofit gives a non-2xx response a null body, so HTTP errors land here
                    // along with empty responses.
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });
        // Null only on the early return above; otherwise the same Call that was just enqueued.
        return call;
    }

    /**
     * True only when the stored name equals fileName and the unpacked template folder exists, e.g.
     * stored "v3.zip" with request "v4.zip" gives false and forces a new download.
     */
    public boolean isTemplateReady(String fileName) {
        String cache_Template_Name_ = cache.getAsString("cache_Template_Name_");
        File dFile = FileUtils.getFile(null, "FounderReader", "localClientTemplate", FileUtils.basePath);
        if (cache_Template_Name_ != null && cache_Template_Name_.equals(fileName) && dFile.exists()) {
            return true;
        }
        return false;
    }

}
