/*
 * Events for a single feed ad: exposure and the dislike button, on top of click and error.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsSingleFeedCallback extends KsAdBaseCallback{
    /**
     * 广告曝光
     */
    void onAdShow();

    void onAdDislikeClicked();
}
