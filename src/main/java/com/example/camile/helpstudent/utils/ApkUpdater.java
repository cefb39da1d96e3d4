/*
 * Downloads an APK into the app's external cache directory and hands it to the system package
 * installer once the download succeeds. The constructor fills a string map that download() passes
 * to DownloadUtils. The success callback calls install(). A failure in either the download or the
 * install shows a toast instead of throwing.
 */
package com.example.camile.helpstudent.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.camile.helpstudent.config.MyApplication;

import java.io.File;
import java.util.HashMap;

public class ApkUpdater {
    /**
     * Keys "url", "name" and "path" are read back by download(); "path" ends with a separator
     * because DownloadUtils joins path and name directly.
     */
    HashMap<String, String> info;

    public ApkUpdater() {
        info = new HashMap<>();
        info.put("url", "http://203.0.113.14:8080/helpStudentImages/apk/meizu/HelpStudent.apk");
        info.put("name", "Elder.apk");
        info.put("path", MyApplication.getInstance().getExternalCacheDir() + File.separator);
        //File.separator为系统分隔符,/
    }

    public void download() {
        LogUtils.log(info.get("url"));
        LogUtils.log(info.get("path"));
        LogUtils.log(info.get("name"));
        DownloadUtils.download(info.get("url"), info.get("path"), info.get("name"), 1, new DownloadUtils.DownloadListener() {
            @Override
            public void onProgress(int progress, boolean isDownloading, int id) {
                LogUtils.log(progress+"");
            }

            @Override
            public void onSuccess(File result, int id) {
                LogUtils.log("onSuccess");
                install(result);
            }

            @Override
            public void onError(int id) {
                ToastUtils.show("应用下载失败");
            }
        });
    }

    private void install(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        try {
            // From API 24 a file Uri cannot be handed to another app, so a FileProvider content
            // Uri under this app's authority is used, with a read grant for the installer.
            if (Build.VERSION.SDK_INT >= 24) {
                //7.0仅能使用FileProvider获得文件Uri
                Uri fileUri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.example.camile.helpstudent.provider", file);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //授予读取权限
                install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            MyApplication.getInstance().startActivity(install);
        } catch (Exception e) {
            ToastUtils.show("Apk安装失败");
        }
    }
}
