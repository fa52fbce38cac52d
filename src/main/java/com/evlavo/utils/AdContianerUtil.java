package com.evlavo.utils;

import com.evlavo.advertiser.config.ServerConifg;

/**
 * Tells which ad types are shown inside a container view (banner and splash).
 */
public class AdContianerUtil {

    public static boolean isNeedContainer(Integer adTypeId) {
        return adTypeId != null && (adTypeId == ServerConifg.AD_TYPE_BANNER || adTypeId == ServerConifg.AD_TYPE_SPLASH);
    }
}
