/*
 * Keeps simple string and boolean values in one private SharedPreferences file, fetched through
 * the application instance on every call. Writes use apply(), so later reads see them at once
 * while the disk write happens in the background.
 */
package com.example.camile.helpstudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.camile.helpstudent.config.MyApplication;

/**
 * 缓存工具类
 */

public class CacheUtils {
    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getApplicationContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns an empty string, not null, when the key is absent.
     */
    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void clearToken() {
        getPrefs().edit().remove("token").apply();
    }

    public static void clear() {
        getPrefs().edit().clear().apply();
    }
}
