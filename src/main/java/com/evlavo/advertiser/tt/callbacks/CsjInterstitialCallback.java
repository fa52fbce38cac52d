/*
 * Interstitial ad listener that adds a dismiss event to the shared base events.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjInterstitialCallback extends CsjAdBaseCallback {

    void onAdDismiss();
}
