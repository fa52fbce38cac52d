/*
 * Events for a full-screen video ad: playback start, playback end and skip.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsFullScreenVideoCallback extends KsAdBaseCallback{

    void onAdPlayStart();

    void onAdPlayEnd();

    void onSkippedVideo();
}
