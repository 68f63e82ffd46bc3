/*
 * Makes sure a usable page template is installed, working on the IntentService background thread.
 * It reads the cached config JSON, takes the template file name from the last path segment of its
 * templateUrl, and asks ColumnCacheRepository whether that template is ready. If it is not, the
 * service copies the bundled template zip from assets into localTemplate.zip and calls
 * FileUtils.unzip into the template directory. Only after that does it ask RequestManager to
 * download the remote template. The download callback stores the new template name in the shared
 * cache and unzips again, this time passing a bundled font stream.
 */
package com.telnora.activity.home.downTemplate;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.AssetManager;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownTemplateService extends IntentService {
    /**
     * No-argument constructor the Android system uses to create the service; it also names the
     * worker thread.
     */
    public DownTemplateService() {
        super("DownTemplateService");
    }

    public DownTemplateService(String name) {
        super(name);
    }

    /**
     * Runs once per queued intent on the worker thread; the intent itself is not read, so every
     * start performs the same check.
     */
    @Override
    protected void onHandleIntent(Intent workIntent) {
        LogUtil.info("downTemplateService","onHandleIntent");
        OutputStream myOutput = null;
        InputStream myInput = null;
        String cache_config =  ColumnCacheRepository.getInstance().cache.get("cache_config");
        ConfigResponse resp = null;
        // A missing or empty cached config leaves resp null, so no URL and no template name are
        // derived.
        if (cache_config != null && cache_config.length() > 0) {
            resp = ConfigResponse.objectFromData(cache_config);
        }
        String templateUrl = "";
        String newTemplateName = "";
        // The name is the text after the last slash, e.g. a templateUrl ending in /tpl/news.zip
        // gives news.zip; with no slash lastIndexOf is -1 and the whole URL is used. URLs of
        // length 0 or 1 are ignored.
        if (resp!=null&&(templateUrl = resp.templateUrl) != null && templateUrl.length() > 1) {
            newTemplateName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
        }
        boolean isReady =  ColumnCacheRepository.getInstance().isTemplateReady(newTemplateName);
        if (isReady) {
            LogUtil.info("downTemplateService","\u4e00\u81f4,\u4e0d\u9700\u8981\u4e0b\u8f7d");
        } else {
            LogUtil.info("downTemplateService","\u51c6\u5907\u4e0b\u8f7d\u6a21\u677f");
            AssetManager am = ReaderApplication.getInstace().getAssets();


            try {
                myInput = am.open("template/localClientTemplate.zip");

                File zipFile = null;
                // With external write permission the copy goes to FileUtils.externalDir, otherwise
                // to the app's own directory; the file name is the same either way.
                if (AppUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    zipFile = new File(FileUtils.externalDir, "localTemplate.zip");
                } else {
                    zipFile = new File(FileUtils.getAppDir(ReaderApplication.getInstace()), "localTemplate.zip");
                }
                LogUtil.debug("downTemplateService", "downTemplateService-zipFile-0-path:" + zipFile.getAbsoluteFile() + ",exits:" + zipFile.exists());
                // The parent folders must exist before the file can be created or opened for
                // writing.
                if (!zipFile.getParentFile().exists()) {
                    zipFile.getParentFile().mkdirs();
                }
                if (!zipFile.exists()) {
                    zipFile.createNewFile();
                }
                LogUtil.debug("downTemplateService", "downTemplateService-zipFile-1-path:" + zipFile.getAbsoluteFile() + ",exits:" + zipFile.exists());

                // FileOutputStream truncates the file, so each run replaces any earlier copy
                // rather than appending to it.
                myOutput = new FileOutputStream(zipFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies the asset in 1024-byte chunks; read returns -1 at the end of the stream.
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();

                FileUtils.unzip(ReaderApplication.getInstace(), FileUtils.getTemplateDir(), 0, null);
                LogUtil.info("downTemplateService","\u672c\u5730\u89e3\u538b\u6210\u529f\uff0c\u51c6\u5907\u7f51\u7edc\u4e0b\u8f7d");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (myOutput != null) {
                    try {
                        myOutput.flush();
                        myOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (myInput != null) {
                    try {
                        myInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }



            // Final copies so the anonymous callback can capture them.
            final String fileULR = templateUrl;
            final String finalNewTemplateName = newTemplateName;
            if (fileULR != null && fileULR.length() > 1) {

                RequestManager.getInstance().downloadFile(fileULR, "localTemplate.zip", new RequestCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Records that a template was downloaded, and its name, in the shared
                        // ColumnCacheRepository cache.
                        ColumnCacheRepository.getInstance().cache.put("newsTemplateDown", "true");
                        ColumnCacheRepository.getInstance().cache.put("cache_Template_Name_", finalNewTemplateName);

                        InputStream myInputFont = null;
                        AssetManager amFont = ReaderApplication.getInstace().getAssets();

                        // If the font asset cannot be opened, the stream stays null and unzip is
                        // still called with null, as in the local step.
                        try {
                            myInputFont = amFont.open("fonts/FZLTXHK-GBK_YS.ttf");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        FileUtils.unzip(ReaderApplication.getInstace(), FileUtils.getTemplateDir(), 0, myInputFont);
                        if (myInputFont != null) {
                            try {
                                myInputFont.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        LogUtil.info("downTemplateService","\u4e0b\u8f7d\u6a21\u677f\u6210\u529f");
                    }

                    // On failure the cache keys set in onSuccess are not written.
                    @Override
                    public void onFail(Object error) {

                    }
                });
            }
        }
    }

}
