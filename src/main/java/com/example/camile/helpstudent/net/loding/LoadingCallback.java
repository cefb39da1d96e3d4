/*
 * Callback interface through which a cancel of the loading dialog is reported.
 */
package com.example.camile.helpstudent.net.loding;

public interface LoadingCallback {
    void onCancel();
}
