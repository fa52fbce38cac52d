/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstandin.StandInAd;

/** A reward video: shown full screen, it pays its reward when the video completes. */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean showed;
    private ServerSideVerificationOptions options;

    /**
     * The context and volumeOn arguments are ignored here; in the SDK, volumeOn sets whether the
     * video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        StandInAd.post(() -> {
            AdError error = GDTAdSdk.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            showed = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        if (showed) {
            return VideoAdValidity.SHOWED;
        }
        return SystemClock.elapsedRealtime() > expireTimestamp ? VideoAdValidity.OVERDUE : VideoAdValidity.VALID;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getRewardAdType() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return (int) StandInAd.VIDEO_MILLIS;
    }

    /**
     * Both bidding notifications are empty here, whereas the SDK reports the win or loss price to
     * its server.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void showAD(Activity activity) {
        showed = true;
        StandInAd.showFullScreen(activity, StandInAd.GDT, posId, new StandInAd.FullScreenEvents() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                if (options != null) {
                    reward.put("userId", options.userId);
                }
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        });
    }
}
