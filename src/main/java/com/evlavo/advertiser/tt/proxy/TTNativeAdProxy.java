/*
 * Places one TTNativeExpressAd's view into a caller's container. If the ad already has an express
 * view, showIn attaches it at once. Otherwise showIn installs an interaction listener and calls
 * render, and the view is attached only in onRenderSuccess. attach first detaches the view from
 * any previous parent before adding it, so the same ad can be moved from one container to another.
 */
package com.evlavo.advertiser.tt.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlavo.utils.ToastUtil;

/**
 * Holds a loaded template ad for the adapters that render it.
 */
public class TTNativeAdProxy {
    /**
     * Set once at construction; showIn asks it for its express view on every call.
     */
    private final TTNativeExpressAd mAd;

    public TTNativeAdProxy(TTNativeExpressAd ad) {
        mAd = ad;
    }

    /**
     * Puts the ad's view into the container, rendering the ad first if it has no view yet.
     */
    public void showIn(ViewGroup container) {
        // The container is cleared before the ad is ready, so it stays empty while rendering runs
        // and stays empty if rendering fails.
        container.removeAllViews();
        // A non-null express view means the ad has a view already, so it is attached directly
        // without a listener or a render call.
        if (mAd.getExpressAdView() != null) {
            attach(container, mAd.getExpressAdView());
            return;
        }
        // Only onRenderSuccess changes the UI; the click, show and failure callbacks just write
        // log lines.
        mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ToastUtil.showLog("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                ToastUtil.showLog("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ToastUtil.showLog("render fail, code :" + code + " ,msg :" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view goes into the container captured by this showIn call.
                attach(container, view);
            }
        });
        // render is called only after the listener is set, so the success callback has a receiver.
        mAd.render();
    }

    private static void attach(ViewGroup container, View view) {
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is removed from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared again because the container may have gained children between showIn's clear and
        // a later render callback.
        container.removeAllViews();
        container.addView(view);
    }
}
