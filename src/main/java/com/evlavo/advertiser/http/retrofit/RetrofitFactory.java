/*
 * Hands out one shared Retrofit for the ad server and rebuilds it whenever BASE_URL no longer
 * matches the URL it was built with. Its client sends each request through a header interceptor,
 * then an encrypt interceptor, then logging, and responses are converted by
 * EncryptGsonConverterFactory with RxJava2 call adapters.
 */
package com.evlavo.advertiser.http.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit of the ad server, at BASE_URL.
 */
public class RetrofitFactory {

    //广告服务地址
    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads cannot both build and swap the instance at the same time.
     */
    public static synchronized Retrofit get() {
        // The public static BASE_URL can be changed at runtime. The next get() sees the string
        // mismatch and builds a new client and Retrofit.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            // OkHttp runs application interceptors in the order they are added, so logging sees
            // the request after the headers and the encryption step.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(MyInterceptor.addHeaderInterceptor())
                    .addInterceptor(MyInterceptor.encryptInterceptor(true))
                    .addInterceptor(MyInterceptor.defaultLoggingInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(EncryptGsonConverterFactory.create(true))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
