/*
 * Full-screen video ad listener that adds nothing beyond the shared base events.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjFullScreenCallback extends CsjAdBaseCallback {
}
