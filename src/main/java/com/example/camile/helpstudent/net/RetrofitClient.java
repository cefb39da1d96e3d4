/*
 * Builds one shared HTTP client and Retrofit instance when the class loads, and hands out
 * ApiService proxies. The client gets a logging interceptor, 30-second connect and read timeouts,
 * a default TLS socket factory and the platform hostname verifier. Retrofit then wraps it with
 * Gson conversion and an RxJava 2 call adapter.
 */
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
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static OkHttpClient okHttpClient;

    static {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(createLogInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS) // 设置读取超时时间
                .sslSocketFactory(createSslSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .build();
    }

    protected static Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10") // 设置服务器路径
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()) // 添加转化库
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加回调库，采用RxJava
                    .build();

    /**
     * 配置log拦截器
     */
    private static HttpLoggingInterceptor createLogInterceptor() {
        // Empty log lines are dropped before reaching LogUtils; BASIC level logs only request and
        // response lines, not headers or bodies.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(message -> {
            if (TextUtils.isEmpty(message)){
                return;
            }
            LogUtils.log(message);
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logInterceptor;
    }

    /**
     * SSL，使用系统默认的证书校验
     * @return
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sc.init(null, null, null);

            return sc.getSocketFactory();

        } catch (Exception e) {
            // Any failure here escapes class initialization as an error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    public static ApiService getApiService() {
        // Each call builds a new proxy, but all of them share the one client and its timeouts.
        return retrofit.create(ApiService.class);
    }

}
