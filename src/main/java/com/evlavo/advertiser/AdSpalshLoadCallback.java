package com.evlavo.advertiser;

/**
 * Extends AdLoadCallback with a GDT-specific hook and a boolean show-status report.
 */
public interface AdSpalshLoadCallback extends AdLoadCallback {

    void onGDTOver();

    void onShowStatus(boolean isShow);

}
