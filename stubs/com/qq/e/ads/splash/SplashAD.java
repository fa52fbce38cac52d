/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstandin.StandInAd;

/** A splash ad: shown in a container, it ticks each second and is dismissed at its end or skip. */
public class SplashAD {
    private static final long TICK_MILLIS = 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * The fetchDelay argument is ignored here, whereas the SDK uses it as the time allowed for
     * fetching the ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The requestInfo, skipContainer and token arguments are dropped here, so a developer's own
     * skip view is never used, unlike the SDK.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> requestInfo, View skipContainer, String token) {
        this(context, posId, listener, fetchDelay);
    }

    /**
     * The logo is ignored here, unlike the SDK, which shows it with the splash.
     */
    public void setDeveloperLogo(int logoRes) {
    }

    public Map<String, Object> getExt() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("clickUrl", "");
        return ext;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /**
     * Here it shows exactly what fetchAndShowIn shows, with no separate full-screen form.
     */
    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetchAndShowIn(container);
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandInAd.post(() -> {
            AdError error = GDTAdSdk.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + StandInAd.VIDEO_MILLIS);
            FrameLayout view = new FrameLayout(context);
            View ad = StandInAd.adView(context, StandInAd.GDT, posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Button skip = StandInAd.button(context, StandInAd.SKIP);
            skip.setOnClickListener(v -> dismiss());
            view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            tick(StandInAd.VIDEO_MILLIS);
        });
    }

    private void tick(long left) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        StandInAd.postDelayed(() -> tick(left - TICK_MILLIS), TICK_MILLIS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
