/*
 * Writes debug text to Logcat at error level under one fixed tag, unless the enabled flag is off.
 */
package com.example.camile.helpstudent.utils;

import android.util.Log;

/**
 * 日志拓展类
 */

public class LogUtils {

    private static boolean enabled = true;

    public static void log(String content) {
        if (enabled)
            Log.e("HJD", content);
    }
}
