/*
 * Plugs into Retrofit as a Gson-based converter factory: request objects become JSON bodies and
 * response text is parsed into each method's declared return type. create stores the isAes flag
 * and hands it to every converter, but in the shown code the flag only chooses which debug message
 * logs the raw response; parsing and the request body are the same for both values. Encryption of
 * outgoing bodies, when enabled, is done by MyInterceptor.encryptInterceptor after this converter
 * has produced the JSON.
 */
package com.evlavo.advertiser.http.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EncryptGsonConverterFactory extends Converter.Factory {

    private boolean isAes = false;
    private Gson gson;

    public static EncryptGsonConverterFactory create(boolean value) {
        return new EncryptGsonConverterFactory(value);
    }

    private EncryptGsonConverterFactory(boolean value) {
        this.isAes = value;
        this.gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(type, isAes, gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up only to be logged; ResponseBodyConverter builds its own Gson
        // for parsing.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        Log.e("MGsonConverterFactory", "type = " + type);
        Log.w("MGsonConverterFactory", "adapter = " + adapter);
        return new ResponseBodyConverter<>(type, isAes);
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to the enclosing factory.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private Type type;
        private boolean isAes;

        ResponseBodyConverter(Type type, boolean isAes) {
            this.isAes = isAes;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (isAes) {
                    // string() reads the whole body into memory and a body can be consumed only
                    // once; the finally block closes it even when parsing throws.
                    String response = value.string();
                    Log.d("aaa base解析前：", response);
                    // disableHtmlEscaping only affects writing JSON, so for parsing this acts like
                    // a plain Gson; malformed text surfaces as Gson's unchecked
                    // JsonSyntaxException.
                    return new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(response, type);
                } else {
                    String response = value.string();
                    Log.d("aaa 【不加密返回数据】", response);
                    return new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(response, type);
                }
            } finally {
                value.close();
            }
        }
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private static final MediaType MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
        private Gson gson;
        private Type type;
        private boolean isAes;

        RequestBodyConverter(Type type, boolean isAes, Gson gson) {
            this.isAes = isAes;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // A new Gson is created per call and replaces the field, so the instance passed in by
            // the factory is not the one used; characters such as < and = stay unescaped in the
            // output.
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String string = gson.toJson(value);
            // The body is labelled application/json with UTF-8 whatever isAes holds.
            return RequestBody.create(string, MEDIA_TYPE_JSON);
        }
    }
}
