/*
 * Shows long toasts using the context given to setContext, cancelling the previous toast first so
 * rapid calls replace messages instead of queueing them.
 */
package com.example.camile.helpstudent.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {

    private static Toast toast;

    public static Context context;

    public static void setContext(Context context) {
        ToastUtils.context = context;
    }

    public static void show(CharSequence text) {
        // Calling show before setContext throws at once instead of failing silently.
        if (context == null) {
            throw new RuntimeException("unRegister Context in Application");
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

}
