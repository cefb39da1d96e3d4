/*
 * Rx observer base that turns each network response into a success, failure or token-expiry
 * outcome while driving a loading indicator. Passing a Context creates a LoadingHandler. onStart
 * posts message 1 to it, and the first of onNext, onError or onComplete posts message 2 and drops
 * the handler. onNext unwraps BaseModel statuses, onError maps exception types to toasts, and
 * onCancel disposes the subscription. Subclasses implement onSuccess and may override onFailure.
 */
package com.example.camile.helpstudent.net;

import android.content.Context;
import android.text.TextUtils;

import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.net.loding.LoadingCallback;
import com.example.camile.helpstudent.net.loding.LoadingHandler;
import com.example.camile.helpstudent.ui.event.TokenInvalidEvent;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T>
        implements LoadingCallback {

    // 是否解析BaseModel
    private boolean parseModel = true;

    private LoadingHandler loadingHelper;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        if (context == null) {
            return;
        }
        // A null context leaves loadingHelper null, which makes showLoading and dismissLoading do
        // nothing.
        loadingHelper = new LoadingHandler(context, this, true);
    }

    /**
     * 显示网络加载圈
     */
    private void showLoading() {
        if (loadingHelper != null) {
            loadingHelper.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 隐藏网络加载圈
     */
    private void dismissLoading() {
        if (loadingHelper != null) {
            loadingHelper.obtainMessage(2).sendToTarget();
            // Clearing the handler means dismissal happens at most once, since onNext and then
            // onComplete both call this; it also turns any later showLoading into a no-op.
            loadingHelper = null;
        }
    }

    // 订阅开始时显示加载圈
    @Override
    protected void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onNext(T model) {
        dismissLoading();

        // 服务器错误或错误信息
        if (parseModel && model instanceof BaseModel) {
            BaseModel baseModel = (BaseModel) model;
            if (baseModel.isSuccess()) {
                onSuccess(model);
            } else if (baseModel.isInvalid()) { // token失效
                // 清除token
                CacheUtils.clearToken();
                // 通知token失效
                TokenInvalidEvent event = new TokenInvalidEvent();
                EventBus.getDefault().post(event);
                ToastUtils.show(baseModel.getMessage());

            } else {
                ToastUtils.show(baseModel.getMessage());
                onFailure();
            }

        } else {
            onSuccess(model);
        }
    }

    /**
     * 成功的回调
     */
    public abstract void onSuccess(T response);

    public void onFailure() {}

    /**
     * Only timeout, connection, unknown-host, JSON parse and HTTP errors show a toast; other
     * exceptions are silent, and onFailure is never called here.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) { // 请求超时
            showToast("网络连接超时");
        } else if (e instanceof ConnectException) {// 连接错误
            showToast("网络未连接，请检查网络设置");
        } else if (e instanceof UnknownHostException) {// 无网络
            showToast("网络未连接，请检查网络设置");
        } else if (e instanceof JsonParseException || e instanceof JSONException) { // 解析错误
            // Unlike the network cases this bypasses showToast, so a subclass overriding showToast
            // does not change this message.
            ToastUtils.show("后台数据结构变动，解析错误");
        } else if(e instanceof HttpException){
            if (!TextUtils.isEmpty(e.getMessage())){
                ToastUtils.show(e.getMessage());
            }
        }

        dismissLoading();
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCancel() {
        if (!isDisposed()) {
            dispose();
        }
    }

}
