/*
 * Application subclass that stores itself in a static field at startup. It then initializes crash
 * reporting, the toast helper, the x library, analytics and push services, in that order.
 */
package com.example.camile.helpstudent.config;

import cn.jpush.android.api.JPushInterface;

import com.example.camile.helpstudent.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.uuch.adlibrary.LApplication;

import org.xutils.x;

public class MyApplication extends LApplication {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK setup so getInstance is non-null for anything those calls
        // trigger; before onCreate runs it returns null.
        instance = this;

        // 异常捕获
        CrashReport.initCrashReport(this);
        // 初始化toast工具
        ToastUtils.setContext(instance);
        x.Ext.init(this);
        x.Ext.setDebug(false);

        // 初始化友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
