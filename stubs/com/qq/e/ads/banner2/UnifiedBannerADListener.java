/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
