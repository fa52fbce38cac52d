/*
 * Initializes GDTAdSdk with an app id and records in a static flag that this happened; isInited
 * reports that flag.
 */
package com.evlavo.advertiser.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class GDTSdkInitHelper {
    private static final String TAG = "GdtSdkInitHelper";
    private static boolean mInited = false;

    public static void initSdk(Context context, String appId) {
        GDTAdSdk.init(context, appId);
        mInited = true;
    }

    public static boolean isInited() {
        return mInited;
    }
}
