package com.evlavo.advertiser.gdt.callback;

/**
 * Splash events, adding load, show, dismiss and countdown ticks.
 */
public interface GDTSplashCallback extends GDTAdBaseCallback {

    // 隐藏页面时回调
    void onHide();

    // 广告展示时回调
    void onShow();

    /**
     * 广告资源准备完毕准备展示时的回调<br>
     * param - aLong 广告相关的时间值
     */
    void onADLoaded(long aLong);

    // 广告消失时回调
    void onADDismissed();

    /**
     * 开屏广告倒计时回调<br>
     * param - l 剩余展示时间
     */
    void onADTick(long l);


}
