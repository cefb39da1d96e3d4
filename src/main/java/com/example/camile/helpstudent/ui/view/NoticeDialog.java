/*
 * A two-button modal notice. Callers set the title, content, button texts and right-hand listener
 * through chained setters before showing it. onCreate then inflates the layout, binds the views,
 * sizes the window to 70% of the screen width, and copies the stored values into the views.
 * Because that copy happens only in onCreate, setter calls made after the dialog is first shown do
 * not change what is displayed. Touching outside or pressing Back does not close it.
 */
package com.example.camile.helpstudent.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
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

public class NoticeDialog extends Dialog {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_right)
	TextView tvRight;

	private Context context;

	private String title;
	private String content;
	private String leftText;
	private String rightText;

	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;

	public static NoticeDialog create(Context context) {
		return new NoticeDialog(context);
	}

	public NoticeDialog(Context context) {
		super(context, R.style.PopDialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		// ButterKnife.bind fills the @BindView fields and wires onClick, so it must run after
		// setContentView and before updateViews.
		ButterKnife.bind(this);

		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(R.style.centerInOut);
		// A 1080 px wide screen gives 756 px; the cast truncates any fraction.
		params.width = (int) (AppUtils.getScreenWidth(context) * 0.7);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		updateViews();
	}

	private void updateViews() {
		tvTitle.setText(title);
		tvContent.setText(content);
		// A null button text keeps the label from the layout. Title and content are set even when
		// null.
		if (leftText != null) {
			tvLeft.setText(leftText);
		}
		if (rightText != null) {
			tvRight.setText(rightText);
		}

		// 禁用Back键
		setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
	}

	@OnClick({R.id.tv_left, R.id.tv_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				if (leftListener != null){
					leftListener.onClick(view);
				}
				// dismiss runs after the listener, so the listener still sees the dialog showing.
				dismiss();
				break;
			case R.id.tv_right:
				if (rightListener != null) {
					rightListener.onClick(view);
				}
				dismiss();
				break;
		}
	}

	public NoticeDialog setTitleAndContent(String title, String content) {
		this.title = title;
		this.content = content;
		return this;
	}

	/**
	 * Both strings are resolved at call time with the constructor's context. An unknown id throws
	 * Resources.NotFoundException.
	 */
	public NoticeDialog setContentFromResources(@StringRes int titleResId, @StringRes int contentResId){
		this.title = this.context.getResources().getString(titleResId);
		this.content = this.context.getResources().getString(contentResId);
		return this;
	}

	public NoticeDialog setButtonTexts(String left, String right){
		leftText = left;
		rightText = right;
		return this;
	}

	public NoticeDialog setRightClickListener(View.OnClickListener listener){
		rightListener = listener;
		return this;
	}

}
