/*
 * Supplies OkHttp interceptors for the ad client: a logger that prints through ToastUtil.showLog,
 * one that adds fixed JSON headers, and one that, when enabled, replaces the request body with an
 * encrypted copy. The encrypting interceptor reads the JSON body that EncryptGsonConverterFactory
 * already wrote, encrypts the whole text with AESEncrypUtil and sends it wrapped in an
 * AdEncryptModel. Each factory method returns a fresh interceptor, and the caller chooses which
 * ones go into the client and in what order.
 */
package com.evlavo.advertiser.http.retrofit;

import com.google.gson.Gson;
import com.evlavo.advertiser.http.model.AdEncryptModel;
import com.evlavo.utils.ToastUtil;

import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class MyInterceptor {
    private static final String TAG = "interceptor";
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    //默认的http日志拦截器
    public static HttpLoggingInterceptor defaultLoggingInterceptor(){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message ->
                ToastUtil.showLog(TAG, "defaultLoggingInterceptor() :" + message));
        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return httpLoggingInterceptor;
    }


    /**
     * 添加公共请求头拦截器
     */
    public static Interceptor addHeaderInterceptor(){
          return chain -> {
                // addHeader appends, so if a header with the same name is already present both
                // values are sent.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type","application/json")
                        .addHeader("Accept","*/*")
                        .addHeader("Connection","keep-alive")
                        .build();
                return chain.proceed(request);
            };
    }


    public static Interceptor encryptInterceptor(boolean isEncrypt){
        return chain -> {
            Request request = chain.request();
            // isEncrypt is captured when the interceptor is built, so switching encryption on or
            // off needs a new interceptor.
            if (isEncrypt) {
                ToastUtil.showLog("----------Start----------------");
                ToastUtil.showLog("| RequestHeaders:{" + request.url().toString() + "}");
                ToastUtil.showLog("method = " + request.method());
                //==================================加密过程
                RequestBody oldBody = request.body();
                // The body is written into an in-memory Buffer and read back as UTF-8 text, giving
                // the JSON produced by the request converter.
                Buffer buffer = new Buffer();
                oldBody.writeTo(buffer);
                String paramsStr = buffer.readUtf8();
                ToastUtil.showLog("paramsStr = " + paramsStr);
                String encryptStr = AESEncrypUtil.encrypt(paramsStr, "YOUR_AES_KEY_16B");
                ToastUtil.showLog("encryptStr = " + encryptStr);
                // The ciphertext is wrapped in AdEncryptModel and serialised with Gson, so the
                // server receives a JSON object holding the encrypted string instead of the
                // original fields.
                AdEncryptModel encrModel = new AdEncryptModel(encryptStr);
                String newParams = new Gson().toJson(encrModel);
                ToastUtil.showLog("newParams = " + newParams);
                // The original content type is reused so the replacement body keeps the same media
                // type.
                MediaType mediaType = request.body().contentType();
                ToastUtil.showLog(TAG, "mediaType = " + mediaType.toString());
                RequestBody newBody = RequestBody.create(newParams, mediaType);
                // newBuilder keeps the URL and headers; post() swaps in the new body and sets the
                // method to POST, which every endpoint in AdvertiseApi already uses.
                Request newRequest = request.newBuilder()
                        .post(newBody)
                        .build();
                ToastUtil.showLog("----------End----------");
                return chain.proceed(newRequest);
            } else {
                return chain.proceed(request);
            }
        };
    }

    private static String setEncyptMsg(String encryptStr) {
        return null;
    }


}
