/*
 * Stand-in for the JPush client, which no registry serves. A push service is not rebuilt here:
 * notifications reach the app as the broadcasts that JPushReceiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Turns on no debug logging, unlike JPush's own setDebugMode.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
