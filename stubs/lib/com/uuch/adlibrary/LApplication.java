/*
 * Stand-in for the ad dialog library's Application, which no registry serves: the stand-in
 * AdManager needs no set-up of its own.
 */
package com.uuch.adlibrary;

import android.app.Application;

public class LApplication extends Application {
}
