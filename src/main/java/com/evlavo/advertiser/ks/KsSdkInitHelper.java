/*
 * Initializes the ad SDK with the app id, the app name and a night-theme style asset file, and
 * records this in a static flag that isInited() reads.
 */
package com.evlavo.advertiser.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KsSdkInitHelper {

    private static final String TAG = "KsSdkInitHelper";

    private static boolean mInited = false;

    /**
     * @param context
     * @param appId
     * @param appName
     */
    public static void initSdk(Context context, String appId, String appName){

        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                .build());

        // The flag is set only after KsAdSDK.init returns, so it stays false if init throws;
        // nothing ever resets it.
        mInited = true;
    }


    public static boolean isInited(){
        return mInited;
    }
}
