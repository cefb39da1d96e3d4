/*
 * Logs a user in by phone number and SMS code. Tapping send code disables the button and requests
 * a code. Success starts a 60-second countdown on the button label, while an empty number, a
 * request error, a cancel or the end of the countdown enable the button again. Tapping login
 * checks both fields and, on success, stores the token and profile fields in the cache, posts a
 * LoginEvent and closes the screen. The requests and the countdown are bound to the DESTROY event,
 * so they are disposed when the activity goes away.
 */
package com.example.camile.helpstudent.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.LoginRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.event.LoginEvent;
import com.example.camile.helpstudent.utils.AppUtils;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.login_btn_send_code)
    Button loginBtnSendCode;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
        ButterKnife.bind(this);
        x.view().inject(this);
        toolBarTvTitle.setText(R.string.login);
    }

    private void requestSmsCode(String phone) {
        // The caller has already disabled the send-code button. This observer re-enables it on
        // error or cancel; on success it stays disabled until the countdown restores it.
        RetrofitClient.getApiService()
                .sendPhoneCode(phone, AppUtils.getDeviceId())
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel>(this) {

                    @Override
                    public void onSuccess(BaseModel phoneRes) {
                        ToastUtils.show("验证码发送成功");
                        MobclickAgent.onEvent(getApplicationContext(), "send_phone");
                        startCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the button is freed for another try.
                        super.onError(e);
                        loginBtnSendCode.setEnabled(true);
                    }

                    @Override
                    public void onCancel() {
                        loginBtnSendCode.setEnabled(true);
                    }
                });
    }

    // 60 second countdown on the send-code button
    private void startCountdown() {
        // Emits 0 through 59, the first at once and then one per second, on the io scheduler and
        // delivered on the main thread; onComplete follows the last value.
        Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Long>() {
                               @Override
                               public void onSuccess(Long l) {
                                   onTick(l);
                               }

                               @Override
                               public void onNext(@NonNull Long aLong) {
                                   updateCountdown(aLong);
                               }

                               public void onTick(Long l) {
                               }

                               public void updateCountdown(Long l) {
                                   // Shows the seconds left as 60 - l, e.g. tick 0 shows 60 and
                                   // tick 59 shows 1.
                                   loginBtnSendCode.setText("剩余 " + (60 - l) + " S");
                               }

                               // Error and completion both restore the original label, the enabled
                               // state and the main colour, so the user can ask for a new code.
                               @Override
                               public void onError(Throwable e) {
                                   loginBtnSendCode.setText("获取验证码");
                                   loginBtnSendCode.setEnabled(true);
                                   loginBtnSendCode.setBackgroundColor(getResources().getColor(R.color.color_main));
                               }

                               @Override
                               public void onComplete() {
                                   loginBtnSendCode.setText("获取验证码");
                                   loginBtnSendCode.setEnabled(true);
                                   loginBtnSendCode.setBackgroundColor(getResources().getColor(R.color.color_main));
                               }
                           }
                );
    }

    /**
     * phone is final because the observer stores it in the cache; it is the trimmed number the
     * user typed.
     */
    private void login(final String phone, String code) {
        RetrofitClient.getApiService().login(phone, code)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<LoginRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<LoginRes> loginRes) {
                        // Token, phone, avatar, name and recommend are written under fixed cache
                        // keys before the LoginEvent is posted, so subscribers reacting to the
                        // event can read them.
                        LoginRes data = loginRes.getData();
                        CacheUtils.putString("token", data.getToken());
                        CacheUtils.putString("phone", phone);
                        CacheUtils.putString("avatar", data.getHeadImg());
                        CacheUtils.putString("name", data.getName());
                        CacheUtils.putString("recommend", data.getRecommend());
                        ToastUtils.show("登陆成功");
                        EventBus.getDefault().post(new LoginEvent());
                        MobclickAgent.onEvent(getApplicationContext(), "user_login");
                        // Finishing only on success leaves the form filled in after a failed
                        // login.
                        finish();
                    }
                });
    }

    @OnClick({R.id.tool_bar_btn_back, R.id.login_btn_send_code, R.id.login_btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
            case R.id.login_btn_send_code:
                // Disabled before validation so repeated taps cannot fire a second request while
                // one is pending; every early exit must re-enable it, as the empty-phone check
                // does.
                loginBtnSendCode.setEnabled(false);
                // Trimming makes a number of only spaces count as empty.
                String phone = loginEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    loginBtnSendCode.setEnabled(true);
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                requestSmsCode(phone);
                break;
            case R.id.login_btn_login:
                String loginPhone = loginEtPhone.getText().toString().trim();
                String code = loginEtCode.getText().toString().trim();
                // The phone is checked before the code, so with both empty only the phone message
                // appears. The login button is not disabled, so each valid tap sends a request.
                if (TextUtils.isEmpty(loginPhone)) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("手机验证码不能为空");
                    return;
                }

                login(loginPhone, code);
                break;
        }
    }
}
