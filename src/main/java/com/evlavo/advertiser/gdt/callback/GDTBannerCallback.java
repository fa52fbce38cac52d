/*
 * Banner callbacks: the base events plus two deprecated overlay open/close events and an app-leave
 * event.
 */
package com.evlavo.advertiser.gdt.callback;

public interface GDTBannerCallback extends GDTAdBaseCallback {

    //广告弹出一个全屏浮层时回调,即将跳入其他（落地）页面。<br>
    @Deprecated
    void onADOpenOverlay();

    // 广告关闭浮层页面后回调，即将返回应用时回调<br>
    @Deprecated
    void onADCloseOverlay();

    // 因广告点击离开当前应用时回调<br>
    void onADLeftApplication();
}
