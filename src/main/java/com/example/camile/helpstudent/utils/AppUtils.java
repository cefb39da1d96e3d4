/*
 * Static helpers that read display metrics, system resources and package info.
 */
package com.example.camile.helpstudent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.example.camile.helpstudent.config.MyApplication;

/**
 * 应用与屏幕工具类
 */
public class AppUtils {

    /**
     * Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5, where plain
     * truncation would give 4.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen; when it is missing the id is 0 and the height falls
        // back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 signals that the package lookup failed.
            return 0;
        }
    }

    // 本机的唯一标识
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
