/*
 * Stand-in for Umeng's analytics agent, whose served jars fail the JVM's verifier: an analytics
 * service is not rebuilt here, and nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * The event is dropped, not counted as Umeng would.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
