/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import adstandin.StandInAd;

/** A banner view: each loadAD puts a fresh stand-in ad into it. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = GDTAdSdk.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            View ad = StandInAd.adView(getContext(), StandInAd.GDT, posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Button close = StandInAd.button(getContext(), StandInAd.CLOSE);
            close.setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
            });
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onADExposure();
        }
    }

    /** The real SDK reloads the banner every so many seconds; the stand-in loads on loadAD only. */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
