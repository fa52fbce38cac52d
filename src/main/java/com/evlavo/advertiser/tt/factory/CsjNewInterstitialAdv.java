/*
 * Requests a full-screen video ad from the ad SDK, treats it as an interstitial and shows it as
 * soon as it loads. loadCallback accepts only configs of the new-interstitial type, keeps the
 * position id and the typed callback, then calls the base factory's startLoad; initParams,
 * catchError and loadAd override base-class hooks. The load listener in loadAd stores the ad,
 * attaches interaction and download listeners, then calls showAd. Failure, click, completion and
 * skip are reported through AdRequestUtils with the config's index id. Close, skip, click and
 * error also go to the stored callback.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;
import android.util.Log;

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
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

/**
 * 插屏广告
 */

public class CsjNewInterstitialAdv extends AbstarctCsjAdFacroty {
    /**
     * Holds the most recently loaded ad until onRelease drops the reference.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private Context mContext;
    private FragmentActivity mActivity;
    private static final String TAG = "NewInterstitialAdv";
    /**
     * Makes the "downloading" log appear only once per active download; onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Stays null unless a callback of the interstitial type was passed to loadCallback.
     */
    private CsjInterstitialCallback mCallback;

    public CsjNewInterstitialAdv(CsjAdConfig config) {
        super(config);
    }

    /**
     * A config of any other type is ignored with no callback at all, so the caller gets no skip or
     * error signal in that case.
     */
    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if (null != mConfig) {
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_new_interstitial_ad_int) {
                mPosId = mConfig.getPosId();
                // A callback of a different subtype leaves any earlier stored mCallback in place
                // rather than clearing it.
                if (callback != null && callback instanceof CsjInterstitialCallback) {
                    mCallback = (CsjInterstitialCallback) callback;
                }
                startLoad();
            }
        } else {
            // mCallback can only have been set by an earlier call here, so on a first call with a
            // null config nothing is notified.
            if (mCallback != null) {
                mCallback.onAdSkip();
            }
        }
    }


    @Override
    public void onRelease() {
        // Only the reference is cleared; no method is called on the SDK ad object.
        if (null != mttFullVideoAd) {
            mttFullVideoAd = null;
        }
    }

    @Override
    protected void initParams() {
        // Each field is overwritten only by a non-null value, so a null getter keeps whatever
        // value was stored before.
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        // Returns true to signal a failed precondition. Context is checked before activity, so
        // with both null only the context error is sent. Each failure sends onError with code 0
        // and then onAdSkip.
        if (mContext == null) {
            if (mCallback != null) {
                mCallback.onError(0, "上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        if (mActivity == null) {
            if (mCallback != null) {
                mCallback.onError(0, "窗口类 Activity为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    /**
     * Set false when a new ad object arrives and true once its video is cached.
     */
    private boolean mIsLoaded = false;

    /**
     * The request asks for a preloaded vertical ad with deep-link support and a 500 by 500 express
     * size, using the config's position id.
     */
    @Override
    protected void loadAd() {

        //step3:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfig.getPosId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        //检查权限
        PermissionTimer.checkPermission(mContext);
        // All results arrive asynchronously through this listener, which reads mContext, mActivity
        // and mCallback as they are when each event fires.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is reported to the server as a play failure. Unlike catchError,
                // it does not follow onError with onAdSkip.
                ToastUtil.showLog("Callback --> onError: " + code + ", " + message);
                CSJToast.showError(mContext.getApplicationContext(), code, message);
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            // The no-argument overload does nothing; cache completion is handled by the overload
            // that receives the ad.
            @Override
            public void onFullScreenVideoCached() {
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ToastUtil.showLog("Callback --> onFullScreenVideoAdLoad,广告类型：" + getAdType(ad.getFullVideoAdType()));
                mttFullVideoAd = ad;
                // Reset because the new ad's video is not yet cached; onFullScreenVideoCached sets
                // it back to true.
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Showing is only logged; no report is sent and the callback is not told.
                        ToastUtil.showLog("Callback --> NewInterstitialAdv show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ToastUtil.showLog("Callback --> NewInterstitialAdv bar click");
                        if (mCallback != null) {
                            // Click position is always passed as 0 because the SDK event carries
                            // none.
                            mCallback.onAdClicked(0);
                        }
                        AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
                    }

                    @Override
                    public void onAdClose() {
                        ToastUtil.showLog("Callback --> NewInterstitialAdv close");
                        if (mCallback != null) {
                            // The callback receives onAdClose and then onAdDismiss, in that order,
                            // on every close.
                            mCallback.onAdClose();
                            mCallback.onAdDismiss();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.showLog("Callback --> NewInterstitialAdv complete");
                        // Completion is reported to the server, but the callback is not notified.
                        AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());
                    }

                    @Override
                    public void onSkippedVideo() {
                        ToastUtil.showLog("Callback --> NewInterstitialAdv skipped");
                        if (mCallback != null) {
                            // A skip reaches the callback as onAdSkip and is reported to the
                            // server as a skip.
                            mCallback.onAdSkip();
                        }
                        AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_SKIP, mConfig.getIndexId());
                    }
                });
                // Download events are only logged. Both listeners are set before showAd runs
                // below, so they are in place when display starts.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // For example, with repeated progress events of 10 and then 20 of 100
                        // bytes, only the first one logs the message; onIdle arms it again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtil.showLog("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtil.showLog("下载暂停，点击下载区域继续" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtil.showLog("下载失败，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        ToastUtil.showLog("下载完成，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        ToastUtil.showLog("安装完成，点击下载区域打开" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });

                //step5:在获取到广告后直接展示，并传入广告展示的场景
                showAd(ad);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ToastUtil.showLog("Callback --> onFullScreenVideoCached");
                // The video itself is now local, in addition to the ad data received earlier.
                mIsLoaded = true;
                ToastUtil.showLog("NewInterstitialAdv video cached");
            }

        });
    }

    /**
     * Shows the ad on the stored activity in the game-gift-bonus scene with no custom scene name.
     * A null ad only logs a hint to load first.
     */
    private void showAd(TTFullScreenVideoAd ad) {
        if (ad != null) {
            ad.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            ToastUtil.showLog("请先加载广告");
        }
    }

    /**
     * 0=普通,1=Playable全屏视频,2=纯Playable,3=直播流
     */
    private String getAdType(int type) {
        // Used only to label the load log. For example, 1 yields "Playable全屏视频，type=1", and any
        // value outside 0 to 3, such as 7, falls to the unknown label.
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
}
