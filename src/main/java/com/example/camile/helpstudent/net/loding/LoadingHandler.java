/*
 * Shows or dismisses a single loading dialog in response to messages. A message with what 1
 * creates and shows the dialog, what 2 stops and dismisses it, and any other code is ignored. The
 * dialog field is the only state, so a show while a dialog exists does nothing, and each dismiss
 * lets the next show build a fresh dialog.
 */
package com.example.camile.helpstudent.net.loding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * The implicit Handler() super constructor binds to the constructing thread's looper, so build
 * this handler on a looper thread such as the main thread.
 */
public   class LoadingHandler extends Handler {

    private Context context;
    private LoadingDialog dialog;
    private LoadingCallback callback;
    private boolean cancelable;

    public LoadingHandler(Context context, LoadingCallback callback, boolean cancelable) {
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            // The cancel listener is attached only for cancelable dialogs, and it is the only path
            // that reaches callback.onCancel.
            if (cancelable)
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
            if (!dialog.isShowing())
                try {
                    dialog.show();
                } catch (Exception e) {
                    // ignore
                }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.stopLoading();
                dialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
            // Cleared even when dismissing throws, so a later show message always builds a new
            // dialog.
            dialog = null;
        }
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showDialog();
                break;
            case 2:
                dismissDialog();
                break;
        }
    }
}
