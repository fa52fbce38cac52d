/*
 * Loads a full-screen video ad through TTAdNative for the interstitial slot type and shows it once
 * when it arrives. It passes SDK events to an optional CsjInterstitialCallback and reports
 * failure, click, finish and skip through AdRequestUtils. loadCallback checks the config type,
 * stores the position id and callback, and calls startLoad. initParams fills in the context,
 * activity and size from the config, and catchError blocks the load when the context is missing or
 * a size is zero. In loadAd the listener binds the interaction and download listeners through
 * bindAdListener before showAd plays the ad and clears the stored reference.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjInterstitialCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.util.Lg;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionTimer;

public class CsjInterstitialAdv extends AbstarctCsjAdFacroty {

    private Context mContext;
    private FragmentActivity mActivity;
    private TTFullScreenVideoAd mTTAd;
    /**
     * Default express size of 300x450. initParams replaces a value only when the config gives a
     * positive one.
     */
    private int width = 300, height = 450;
    /**
     * Set to the current wall-clock milliseconds when an ad arrives.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private CsjInterstitialCallback mCallback;

    public CsjInterstitialAdv(CsjAdConfig config) {
        super(config);
    }



    @Override
    protected void initParams() {
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
        // A zero or negative config value keeps the default. For example, width 0 with height 600
        // gives 300x600.
        if (mConfig.getWidth() > 0)
            width = mConfig.getWidth();
        if (mConfig.getHeight() > 0)
            height = mConfig.getHeight();
    }

    @Override
    protected boolean catchError() {

        // The context is checked first and then the size. Each failure sends onError with code 0
        // and then onAdSkip if a callback is set, and returns true. The activity is not checked
        // here.
        if (mContext == null) {
            if (mCallback != null) {
                mCallback.onError(0, "上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }

        if (width == 0 || height == 0) {
            if (mCallback != null) {
                mCallback.onError(0, "广告尺寸异常");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }


    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if (mConfig != null) {
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_interstitial_ad_int) {
                mPosId = mConfig.getPosId();
                // A callback of another type is not kept.
                if (callback != null && callback instanceof CsjInterstitialCallback)
                    mCallback = (CsjInterstitialCallback) callback;
                startLoad();
            } else {
                if (mCallback != null) {
                    mCallback.onAdSkip();
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.onAdSkip();
            }
        }

    }

    @Override
    protected void loadAd() {
        // Uses the mPosId set in loadCallback and the configured size, and asks for a single ad in
        // preload mode with no orientation set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // A new TTAdNative is created for each load and kept in the inherited mTTAdNative.
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Lg.error(code, message);
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
                // Failure is logged through Lg, passed to the callback and then reported as
                // STATUS_PLAY_FAILED.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad ends the callback quietly, so neither the callback nor a report fires.
                if (ttFullScreenVideoAd == null) {
                    return;
                }

                mTTAd = ttFullScreenVideoAd;
                startTime = System.currentTimeMillis();
                // Listeners are bound before showAd, which clears mTTAd right after the show call.
                bindAdListener(mTTAd);
                showAd();

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

        });
    }

    /**
     * 绑定事件
     */
    private void bindAdListener(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Interaction events go to the callback and reports. onAdShow does nothing.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {
                if (mCallback != null) {
                    mCallback.onAdClicked(0);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
            }

            @Override
            public void onAdClose() {
                // Close fires onAdClose and then onAdDismiss, and only when a callback is set;
                // nothing is reported for it.
                if (mCallback != null) {
                    mCallback.onAdClose();
                    mCallback.onAdDismiss();
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is only reported; the callback is not told.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());
            }

            @Override
            public void onSkippedVideo() {
                if (mCallback != null) {
                    mCallback.onAdSkip();
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_SKIP, mConfig.getIndexId());
            }

        });
        ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Lg.d("点击开始下载");

                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The pause hint is logged only on the first active event after onIdle; later
                // progress events log nothing until the next idle.
                if (!mHasShowDownloadActive) {

                    mHasShowDownloadActive = true;
                    Lg.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Lg.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Lg.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Lg.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Lg.d("点击安装");
            }

        });
    }

    /**
     * 展示广告
     */
    private void showAd() {
        if (mTTAd != null) {
            // Because mTTAd is cleared after the show call, a second showAd call logs the "load
            // first" message instead of showing the ad again.
            mTTAd.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mTTAd = null;
        } else {
            Lg.d("请先加载广告");
        }
    }

    /**
     * Same effect as onRelease, but it is not an override, so only callers that use this class
     * directly reach it.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd = null;
        }
    }

    @Override
    public void onRelease() {
        if (mTTAd != null) {
            mTTAd = null;
        }
    }
}
