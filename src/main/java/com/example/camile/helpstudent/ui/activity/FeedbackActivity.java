/*
 * Takes free-text feedback and sends it with the cached token, and a non-empty trimmed text is
 * required. An analytics event is recorded each time the page is created. On a successful submit,
 * a notice dialog thanks the user, and its confirm button closes the page.
 */
package com.example.camile.helpstudent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.view.SingleNoticeDialog;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

/**
 * 问题反馈页面
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
        toolBarTvTitle.setText("问题反馈");
        // Fires on every onCreate, including recreation after a configuration change.
        MobclickAgent.onEvent(this,"feed_back");
    }

    @OnClick({R.id.tool_bar_btn_back, R.id.btn_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
            case R.id.btn_feedback:
                String feedback = etFeedback.getText().toString().trim();
                // Whitespace-only input trims to empty and is refused.
                if (feedback.isEmpty()) {
                    ToastUtils.show("请填写你的建议");
                    return;
                }

                submitFeedback(feedback);

                break;
        }
    }

    private void submitFeedback(String feedback) {
        // Bound until DESTROY, so no dialog is built for a destroyed activity.
        RetrofitClient.getApiService()
                .saveFeedback(CacheUtils.getString("token"), feedback)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel>(this) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        // The page stays open until the dialog's confirm button is pressed.
                        SingleNoticeDialog.create(FeedbackActivity.this)
                                .setTitleAndContent("感谢您的反馈", "我们已经收到您的建议，我们将核实并修改这些问题")
                                .setRightText("确定").setRightClickListener(v -> finish())
                                .show();
                    }

                });
    }

}
