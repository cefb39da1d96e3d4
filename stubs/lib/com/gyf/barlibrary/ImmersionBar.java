/*
 * Stand-in for the ImmersionBar library (com.gyf.barlibrary), which is not served for the support
 * library: it colours the activity's status bar and, with fitsSystemWindows, fits the content
 * below the system bars.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

public class ImmersionBar {

    private final Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits, int colorRes) {
        fitsSystemWindows = fits;
        statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        return this;
    }

    /**
     * Sets only the status bar colour and the content's fitsSystemWindows; the real ImmersionBar
     * also adjusts the navigation bar and the window's system UI flags.
     */
    public void init() {
        if (statusBarColor != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (fitsSystemWindows && content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    // Holds nothing beyond the activity's lifetime, so there is nothing to release.
    public void destroy() {
    }
}
