package com.evlavo.advertiser;

/**
 * Callback interface with a single no-argument method, onOver.
 */
public interface AdLoadCallback {

    void onOver();

}
