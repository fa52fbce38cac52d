/*
 * Stand-in for the KS ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: just
 * the members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    static boolean isInited() {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
