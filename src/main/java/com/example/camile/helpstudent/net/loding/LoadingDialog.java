/*
 * Builds its content from dialog_loading in the PopDialog style and keeps the ChrysanthemumView
 * found there for stopLoading.
 */
package com.example.camile.helpstudent.net.loding;

import android.app.Dialog;
import android.content.Context;

import com.example.camile.helpstudent.R;

/**
 * Loading dialog whose ChrysanthemumView spins from inflation until stopLoading.
 */
public class LoadingDialog extends Dialog {

    private ChrysanthemumView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.PopDialog);
        // Must come before findViewById, which searches the content set here.
        setContentView(R.layout.dialog_loading);
        loadingView = findViewById(R.id.loading_view);
    }

    public void stopLoading() {
        loadingView.stopAnimation();
    }
}
