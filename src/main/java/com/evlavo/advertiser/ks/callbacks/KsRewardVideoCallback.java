/*
 * Events for a reward video ad: playback start and end, close, and reward verification.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsRewardVideoCallback extends KsAdBaseCallback {

    void onAdPlayStart();

    void onAdPlayEnd();

    void onClose();

    void onRewardVerify();
}
