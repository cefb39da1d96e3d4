/*
 * Wraps an xUtils HTTP GET that saves the response body to a file. It turns the library's progress
 * callback into the smaller DownloadListener interface and tags every event with the caller's id,
 * so one listener can serve several downloads. The returned Cancelable lets the caller stop the
 * download; cancellation and the other library events reach no listener method.
 */
package com.example.camile.helpstudent.utils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载工具类
 */

public class DownloadUtils {

    public static Callback.Cancelable download(String url, String savePath, String fileName, final int id, final DownloadListener downloadListener) {
        RequestParams requestParams = new RequestParams(url);
        // savePath must already end with a separator, because the two strings are joined without
        // one.
        requestParams.setSaveFilePath(savePath + fileName);
        return x.http().get(requestParams, new Callback.ProgressCallback<File>() {     //下载回调专属callback
            @Override
            public void onSuccess(File result) {
                downloadListener.onSuccess(result, id);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                downloadListener.onError(id);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStarted() {          //下载专属回调,请求连接成功即触发
            }

            @Override
            public void onWaiting() {          //下载专属回调,加入线程池即触发
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {        //下载专属回调,下载进度监听
                // Multiplies before dividing, in long arithmetic, so the percentage is not
                // truncated to zero early; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                downloadListener.onProgress((int) ((100 * current) / total), isDownloading, id);
            }
        });
    }

    public interface ErrorListener {
        void onError(int id);
    }

    public interface DownloadListener extends ErrorListener {
        void onSuccess(File file, int id);

        void onProgress(int progress, boolean isDownloading, int id);
    }
}
