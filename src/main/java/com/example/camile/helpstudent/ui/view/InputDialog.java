/*
 * Builds an AlertDialog around a single EditText hinted for an image file path; showDialog creates
 * the fragment, stores the listener and shows it under the tag input.
 */
package com.example.camile.helpstudent.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * 输入对话框: its OK hands the typed text to the listener.
 */
public class InputDialog extends DialogFragment {

    private OnInputListener listener;

    /**
     * The listener is set on the instance before show, because the OK handler built in
     * onCreateDialog reads it only when pressed.
     */
    public static void showDialog(FragmentManager manager, OnInputListener listener) {
        InputDialog dialog = new InputDialog();
        dialog.listener = listener;
        dialog.show(manager, "input");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText editText = new EditText(getActivity());
        editText.setHint("图片文件路径");
        // Cancel has no handler and only closes the dialog; OK trims the text, so a blank field
        // reaches the listener as an empty string.
        return new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onInput(editText.getText().toString().trim()))
                .create();
    }

    public interface OnInputListener {
        void onInput(String text);
    }
}
