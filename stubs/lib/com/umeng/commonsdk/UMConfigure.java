/*
 * Stand-in for the Umeng analytics set-up, whose served jars fail the JVM's verifier: an analytics
 * service is not rebuilt here, and nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * All three arguments are ignored here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
