/*
 * Interstitial callbacks that add app-leave and render-success events to the base set.
 */
package com.evlavo.advertiser.gdt.callback;

public interface GDTInterstitialCallback extends GDTAdBaseCallback {

    // 因广告点击离开当前应用时回调<br>
    void onADLeftApplication();

    // 渲染成功时回调
    void onRenderSuccess();
}
