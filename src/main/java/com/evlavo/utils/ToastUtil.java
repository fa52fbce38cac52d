/*
 * Sends every log line to Log.d under one of three tags: AdConfigInit.TAG, an explicit tag, or the
 * context's simple class name. s shows a short toast, and error both logs and toasts the same code
 * and message text.
 */
package com.evlavo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evlavo.AdConfigInit;

/**
 * Log lines and short toasts for the ad library.
 */
public class ToastUtil {

    public static void showLog(String msg) {
        showLog(AdConfigInit.TAG, msg);
    }

    public static void showLog(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    public static void showLog(Context context, String msg) {
        showLog(context.getClass().getSimpleName(), msg);
    }

    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, int code, String msg) {
        showLog("error, code :" + code + " ,message :" + msg);
        s(context, "code :" + code + " ,message :" + msg);
    }
}
