/*
 * Weex module whose methods are callable from uni JavaScript and run on the UI thread.
 * send2Android and showADNormalDialog only log the call and read the instance into a local
 * variable, and showAdVideo has an empty body.
 */
package com.evlavo.project.core;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class Uni2AndroidModule extends WXModule {
    String TAG = "Uni2AndroidModule";

    @JSMethod(uiThread = true)
    public void send2Android(JSONObject options) {
        Log.d(TAG, "send2Android() called with: options = [" + options + "]");
        WXSDKInstance instance = mWXSDKInstance;
    }

    @JSMethod(uiThread = true)
    public void showADNormalDialog() {
        Log.d(TAG, "showADNormalDialog() called with: options ");
        WXSDKInstance instance = mWXSDKInstance;
    }

    @JSMethod(uiThread = true)
    public void showAdVideo() {
    }
}
