/*
 * Shows the splash screen, waits one second, then fetches version and ad data and hands it to
 * MainActivity. onResume either starts the timer at once, or on the first launch records the
 * launch flag and asks for storage and camera permissions before starting it. SplashTimer's
 * onFinish calls loadVersionAndAd. A successful load opens MainActivity and finishes this screen,
 * and a failure restarts the timer. The shared splashTimer field is created lazily and is
 * cancelled and cleared in onStop, so each return to the foreground builds a fresh timer.
 */
package com.example.camile.helpstudent.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.version.VersionAndAdRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SplashActivity extends BaseActivity {
    /**
     * Null until startSplashTimer first runs, and null again after onStop. While the activity
     * stays started, one instance is reused for every retry.
     */
    CountDownTimer splashTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //之前已经启动过，则说明已经获取过存储权限(),不在检查
        if (CacheUtils.getBoolean("no_first_launch", false)) {
            startSplashTimer();
            //如果是首次启动，并获取权限，获取后再倒计时
        } else {
            // The flag is written before the permission request. If the user leaves during the
            // dialog, the next onResume takes the timer branch and does not ask again.
            CacheUtils.putBoolean("no_first_launch", true);
            requestStoragePermissions();
        }
    }

    /**
     * 请求读写存储空间及相机权限
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        RxPermissions rxPermission = new RxPermissions(SplashActivity.this);
        // The result is ignored, so the timer starts whether the permissions were granted or
        // denied, and startup never waits on them.
        rxPermission
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    startSplashTimer();
                });
    }

    /**
     * 启动倒计时，结束后获取版本与广告信息并进入主界面
     */
    private void startSplashTimer() {
        // A timer created here is reused by later error retries. Because onStop sets the field to
        // null, a timer stopped there is never restarted.
        if (splashTimer == null) splashTimer = new SplashTimer();
        splashTimer.start();
    }

    private class SplashTimer extends CountDownTimer {

        SplashTimer() {
            // The timer runs for 1000 ms in total with a 500 ms tick interval. onTick is empty, so
            // only onFinish has any effect.
            super(1000, 500);
        }

        @Override
        public void onFinish() {
            // Cancels the outer field's timer, which is this same instance, before starting the
            // request.
            splashTimer.cancel();
            loadVersionAndAd();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps a pending onFinish from starting the request while the screen is
        // not visible. Setting the field to null makes the next startSplashTimer build a new
        // timer.
        if (splashTimer != null) splashTimer.cancel();
        splashTimer = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadVersionAndAd() {
        // The subscription is bound to ActivityEvent.DESTROY, so it is disposed when the activity
        // is destroyed and neither callback runs after that.
        RetrofitClient.getApiService().getVersionAndAd()
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<VersionAndAdRes>>() {
                    @Override
                    public void onSuccess(BaseModel<VersionAndAdRes> baseModel) {
                        // MainActivity has to read the payload in two steps,
                        // getBundleExtra("bundle") and then getSerializable("versionAndAd").
                        // finish removes the splash screen from the back stack.
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("versionAndAd",baseModel.getData());
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error waits out the splash timer again and then repeats the request.
                        // This repeats until one succeeds or the activity is destroyed.
                        startSplashTimer();
                    }

                });
    }
}
