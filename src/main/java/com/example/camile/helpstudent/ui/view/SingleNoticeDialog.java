/*
 * A one-button notice: a single confirm button, backed by tv_right, runs an optional listener and
 * then dismisses. Title, content, button text and listener are stored by chained setters. onCreate
 * copies them into the views after inflating and binding, so they must be set before the dialog is
 * first shown. The window is 70% of the screen width, and touching outside or pressing Back does
 * not close it.
 */
package com.example.camile.helpstudent.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.utils.AppUtils;

/**
 * 用于通知一些信息，只含有一个确定按钮，点击后对话框消失.
 */

public class SingleNoticeDialog extends Dialog {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_right)
	TextView tvRight;

	private Context context;

	private String title;
	private String content;
	private String rightText;

	private View.OnClickListener rightListener;

	public static SingleNoticeDialog create(Context context) {
		return new SingleNoticeDialog(context);
	}

	public SingleNoticeDialog(Context context) {
		super(context, R.style.PopDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice_single);
		// Binding must follow setContentView so the views exist, and must come before updateViews
		// writes to them.
		ButterKnife.bind(this);

		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(R.style.centerInOut);
		// For example, a 720 px wide screen gives a 504 px wide window; the height follows the
		// content.
		params.width = (int) (AppUtils.getScreenWidth(context) * 0.7);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		updateViews();
	}

	private void updateViews() {
		tvTitle.setText(title);
		tvContent.setText(content);
		// A null text keeps the button label from the layout; title and content are set even when
		// null.
		if (rightText != null) {
			tvRight.setText(rightText);
		}

		// 禁用Back键
		setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
	}

	@OnClick({R.id.tv_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_right:
				if (rightListener != null) {
					rightListener.onClick(view);
				}
				// The listener runs before dismiss, while the dialog is still showing.
				dismiss();
				break;
		}
	}

	public SingleNoticeDialog setTitleAndContent(String title, String content) {
		this.title = title;
		this.content = content;
		return this;
	}

	public SingleNoticeDialog setRightText(String right){
		rightText = right;
		return this;
	}

	public SingleNoticeDialog setRightClickListener(View.OnClickListener listener){
		rightListener = listener;
		return this;
	}

}
