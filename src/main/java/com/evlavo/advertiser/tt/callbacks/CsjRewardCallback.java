/*
 * Reward video listener that adds a reward check result, carrying amount, name and error details,
 * plus a video-complete event.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface CsjRewardCallback extends CsjAdBaseCallback {

    void onRewardVerify(boolean rewardVerify,
                        int rewardAmount,
                        String rewardName,
                        int errorCode,
                        String errorMsg);

    void onVideoComplete();
}
