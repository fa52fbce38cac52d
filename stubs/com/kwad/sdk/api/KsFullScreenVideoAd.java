/*
 * Stand-in for the KS ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: just
 * the members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.StandInAd;

/** A full-screen video ad, shown once as a full-screen stand-in. */
public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInAd.showFullScreen(activity, StandInAd.KS, String.valueOf(posId), new StandInAd.FullScreenEvents() {
            @Override
            public void onShow() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onSkip() {
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoPlayEnd();
            }

            @Override
            public void onClose() {
                listener.onPageDismiss();
            }
        });
    }
}
