/*
 * Events for a splash ad: they let the host show or hide the ad view and tell an automatic skip
 * apart from a manual one.
 */
package com.evlavo.advertiser.ks.callbacks;

public interface KsSplashCallback extends KsAdBaseCallback {
    /**
     * 显示广告View
     */
    public void showAdvView();

    /**
     * 隐藏广告View
     */
    public void hideAdvView();

    /**
     * 跳过广告
     */
    public void skip();

    /**
     * 手动跳过广告
     */
    public void manualSkip();
}
