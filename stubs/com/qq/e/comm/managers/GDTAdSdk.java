/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static final int ERROR_NOT_INIT = 2001;
    public static final int ERROR_NO_POS_ID = 4001;

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Why an ad of this position cannot load, or null when it can. */
    public static AdError check(String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(ERROR_NOT_INIT, "sdk not init");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(ERROR_NO_POS_ID, "posId is empty");
        }
        return null;
    }
}
