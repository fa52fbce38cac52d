/*
 * Events for an interstitial ad: show, skip, playback start and end, and manual close.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsInterstitialAdCallback extends KsAdBaseCallback{

    void onAdShow();

    void onSkip();

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdManualClosed();
}
