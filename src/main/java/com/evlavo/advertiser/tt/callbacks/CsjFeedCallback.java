/*
 * Feed ad listener that adds a dislike event to the shared base events.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjFeedCallback extends CsjAdBaseCallback {

    void onDisLike(String error);
}
