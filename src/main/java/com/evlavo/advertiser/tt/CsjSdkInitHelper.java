/*
 * Starts the CSJ ad SDK with an app id and app name, records this in a static flag, and gives
 * access to the SDK's ad manager through a lazily created singleton.
 */
package com.evlavo.advertiser.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * CSJ SDK setup. Only the first init takes effect; later calls return at once.
 */
public class CsjSdkInitHelper {

    private static final String TAG = "CsjSdkInitHelper";

    private static boolean mInited = false;

    private CsjSdkInitHelper() {
    }

    private static class Holder {
        private static CsjSdkInitHelper instance = new CsjSdkInitHelper();
    }

    public static CsjSdkInitHelper get() {
        return Holder.instance;
    }

    public static void init(Context context, String appId, String appName) {
        if (mInited) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build());
        // Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later
        // call tries again.
        mInited = true;
    }

    public static boolean isInited() {
        return mInited;
    }

    /**
     * Asks the SDK each time it is called. The ad factories create their loaders from it, so init
     * has to have run first.
     */
    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
