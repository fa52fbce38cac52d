/*
 * Stand-in for the KS ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: just
 * the members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.StandInAd;

/** An interstitial ad, shown as a full-screen stand-in. */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandInAd.showFullScreen(activity, StandInAd.KS, String.valueOf(posId), new StandInAd.FullScreenEvents() {
            @Override
            public void onShow() {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onSkip() {
                listener.onSkippedAd();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoPlayEnd();
            }

            @Override
            public void onClose() {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }
}
