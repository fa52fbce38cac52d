/*
 * Reward-video callbacks that add video completion and a reward event carrying an untyped Map.
 */
package com.evlavo.advertiser.gdt.callback;

import java.util.Map;

public interface GDTRewardCallback extends GDTAdBaseCallback {


    // 视频播放完毕时回调<br>
    void onVideoComplete();

    /**
     * 激励视频广告奖励回调，用于判断是否发放奖励<br>
     * map 中为奖励相关信息
     */
    void onReward(Map map);
}
