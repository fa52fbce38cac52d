/*
 * Base listener that each ad-type callback extends: it covers clicks and errors.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsAdBaseCallback {

    void onAdClick();

    void onError(int errorCode, String msg);
}
