/*
 * Stand-in for the Umeng analytics SDK (com.umeng), a service that cannot be reached here: it
 * keeps the settings the app gives and logs them.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    private static boolean preInited;

    public static void preInit(Context context, String appkey, String channel) {
        preInited = true;
        Log.d(TAG, "preInit appkey=" + appkey + " channel=" + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "log enabled=" + enabled);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "init deviceType=" + deviceType + " preInited=" + preInited);
    }
}
