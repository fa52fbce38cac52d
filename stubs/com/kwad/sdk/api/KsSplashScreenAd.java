/*
 * Stand-in for the KS ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: just
 * the members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import adstandin.StandInAd;

/** A splash ad: its view shows for VIDEO_MILLIS, then its show ends, unless skipped. */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private final long posId;
    private boolean ended;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /**
     * Unlike the SDK, this stub never reports onAdShowError or any download-tips callback; the
     * view is built at once, and its show ends on its own only through the fixed VIDEO_MILLIS
     * timer posted on each attach.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        View ad = StandInAd.adView(context, StandInAd.KS, String.valueOf(posId));
        ad.setOnClickListener(v -> listener.onAdClicked());
        view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = StandInAd.button(context, StandInAd.SKIP);
        skip.setOnClickListener(v -> {
            if (!ended) {
                ended = true;
                listener.onSkippedAd();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                StandInAd.postDelayed(() -> {
                    if (!ended) {
                        ended = true;
                        listener.onAdShowEnd();
                    }
                }, StandInAd.VIDEO_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
