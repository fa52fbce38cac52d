/*
 * Splash ad listener that adds show, hide, countdown-over and timeout events to the base.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjSplashCallback extends CsjAdBaseCallback {

    void onShow();
    void onHide();
    void onAdTimeOver();
    void onTimeout();
}
