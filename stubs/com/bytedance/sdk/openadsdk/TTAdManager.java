/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had
 * here: just the members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The real SDK may ask for phone state and location here; the stand-in needs neither. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
