package com.example.camile.helpstudent.net;

import android.text.TextUtils;

import com.example.camile.helpstudent.net.api.ApiService;
import com.example.camile.helpstudent.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.x;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class RetrofitClient {

    private static x okHttpClient;

    static {
        okHttpClient = new x.a_2()
                .a(createLogInterceptor())
                .a(30, TimeUnit.SECONDS) // 设置连接超时时间
                .b(30, TimeUnit.SECONDS) // 设置读取超时时间
                .a(createSslSocketFactory())
                .a(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .a();
    }

    protected static m retrofit = new m.a_2()
                    .a("http://203.0.113.10") // 设置服务器路径
                    .a(okHttpClient)
                    .a(retrofit2.a.a.a_2.a()) // 添加转化库
                    .a(g.a()) // 添加回调库，采用RxJava
                    .a();

    /**
     * 配置log拦截器
     */
    private static HttpLoggingInterceptor createLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(message -> {
            if (TextUtils.isEmpty(message)){
                return;
            }
            LogUtils.log(message);
        });
        logInterceptor.a(HttpLoggingInterceptor.Level.BASIC);
        return logInterceptor;
    }

    /**
     * SSL，使用系统默认的证书校验
     * @return
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);

            return sc.getSocketFactory();

        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static ApiService getApiService() {
        return retrofit.a(ApiService.class);
    }

}
