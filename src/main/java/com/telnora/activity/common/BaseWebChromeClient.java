package com.telnora.activity.common;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's WebChromeClient: a page's file input is handed to the FileChooserCallback given (the
 * screen that shows the page), which picks the file and answers the callback.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Picks files for a page. Each request must be answered, with null when nothing was picked.
     */
    public interface FileChooserCallback {

        void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String acceptType);

        /**
         * @return true when the callback will be answered
         */
        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }

    private final FileChooserCallback fileChooserCallback;

    public BaseWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadFile, acceptType);
        } else {
            uploadFile.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserCallback != null) {
            return fileChooserCallback.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
        }
        return false;
    }
}
