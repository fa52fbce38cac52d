/*
 * Debug logging under the fixed tag "csj" through ToastUtil.showLog; error folds a code and
 * message into one line.
 */
package com.evlavo.advertiser.tt.util;

import com.evlavo.utils.ToastUtil;

public class Lg {
    private static final String TAG = "csj";

    public static void d(String msg) {
        ToastUtil.showLog(TAG, msg);
    }

    public static void error(int code, String msg) {
        ToastUtil.showLog(TAG, "error, code :" + code + " ,message :" + msg);
    }
}
