/*
 * Shared error, click, close and skip events that the ad-type callbacks extend.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjAdBaseCallback {

    void onError(int code, String error);
    void onAdClicked(int timeOutNum);
    void onAdClose();
    void onAdSkip();
}
