package com.evlavo.advertiser.http.model;

import com.google.gson.Gson;

/**
 * The server's answer: a code (200 on success), a message and the data.
 */
public class BaseModel<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
