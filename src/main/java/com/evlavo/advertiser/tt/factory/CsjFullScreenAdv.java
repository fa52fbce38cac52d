/*
 * Requests one full-screen video ad through the openadsdk TTAdNative and shows it as soon as it
 * loads. It passes SDK events to an optional CsjFullScreenCallback and reports play failure,
 * click, finish and skip to AdRequestUtils under the config's index id. loadCallback only goes on
 * when the config type is the full-screen video type; it then stores the position id and callback
 * and calls startLoad. initParams copies the context and activity from the config, and catchError
 * stops the load when either is missing. In loadAd the load listener puts the interaction and
 * download listeners on the returned ad before calling showAd, so they are in place before
 * playback starts.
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
import com.evlavo.advertiser.tt.callbacks.CsjFullScreenCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

public class CsjFullScreenAdv extends AbstarctCsjAdFacroty {


    /**
     * Taken from the config in initParams. catchError rejects the load while it is null, and every
     * report uses its application context.
     */
    private Context mContext;
    /**
     * Host activity for showFullScreenVideoAd, also passed to every report. catchError rejects the
     * load while it is null.
     */
    private FragmentActivity mActivity;
    /**
     * Last ad delivered by onFullScreenVideoAdLoad; onRelease drops the reference.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Limits the downloading log to the first onDownloadActive after an onIdle event.
     */
    private boolean mHasShowDownloadActive = false;
    private CsjFullScreenCallback mCallback;
    /**
     * Set to false when an ad arrives and to true once its video is cached.
     */
    private boolean mIsLoaded = false;


    public CsjFullScreenAdv(CsjAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        // With a null config, only a callback stored by an earlier call is told to skip. A config
        // of another type starts no load and fires no callback.
        if (mConfig != null) {
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_full_screen_video_int) {
                // Stored in the inherited mPosId, although loadAd reads the id straight from
                // mConfig.
                mPosId = mConfig.getPosId();
                // A callback of another type is not kept.
                if (callback!=null && callback instanceof CsjFullScreenCallback)
                    mCallback =(CsjFullScreenCallback) callback;
                // The callback is stored before this call, so an error raised during the load can
                // reach it.
                startLoad();
            }
        }else{
            if (mCallback!=null)
                mCallback.onAdSkip();
        }

    }

    @Override
    public void onRelease() {
        // Drops the reference to the ad. Listeners already set on the ad are not removed here.
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }

    @Override
    protected void initParams() {
        // A null value in the config leaves the field as it was, so a missing context or activity
        // is caught later by catchError.
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity()!=null) {
            mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        // The context is checked before the activity, so with both null only the context error is
        // sent. Each failure sends onError with code 0 and then onAdSkip, and true is returned
        // even when no callback is set.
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

    @Override
    protected void loadAd() {
        // Preload request for a vertical full-screen video. The 500x500 express size is fixed
        // here, whereas the interstitial class takes its size from the config.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfig.getPosId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // A new TTAdNative is created for each load from the manager that CsjSdkInitHelper holds,
        // and it is kept in the inherited mTTAdNative.
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("Callback --> onError: " + code + ", " + message);
                // Failure path: the error is logged, shown through CSJToast with the application
                // context, passed to the callback and then reported as STATUS_PLAY_FAILED.
                CSJToast.showError(mContext.getApplicationContext(), code, message);
                if (mCallback!= null){
                    mCallback.onError(code,message);
                }
                AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FAILED,mConfig.getIndexId());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                ToastUtil.showLog("Callback --> onFullScreenVideoAdLoad,广告类型：" + getAdType(ad.getFullVideoAdType()));

                // The ad is kept in the field, but showAd below is given the local argument.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        ToastUtil.showLog("Callback --> FullVideoAd show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ToastUtil.showLog("Callback --> FullVideoAd bar click");
                        if (mCallback!= null){
                            mCallback.onAdClicked(0);
                        }
                        // The click goes to the callback with index 0 and is then reported as
                        // STATUS_PLAY_CLICK.
                        AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_CLICK,mConfig.getIndexId());
                    }

                    @Override
                    public void onAdClose() {
                        ToastUtil.showLog("Callback --> FullVideoAd close");
                        if (mCallback!= null){
                            // Close reaches only the callback; no report is sent for it.
                            mCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtil.showLog("Callback --> FullVideoAd complete");
                        // Completion is only reported; the callback is not told.
                        AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FINISH,mConfig.getIndexId());
                    }

                    @Override
                    public void onSkippedVideo() {
                        ToastUtil.showLog("Callback --> FullVideoAd skipped");
                        // Skip notifies the callback and is also reported as STATUS_PLAY_SKIP.
                        if (mCallback!= null)
                            mCallback.onAdSkip();
                        AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_SKIP,mConfig.getIndexId());
                    }
                });

                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Example: active events at 10%, 40% and 70% log the message once. An
                        // onIdle in between resets the flag, so the next active event logs it
                        // again.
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
                // The ad is shown as soon as it loads, without waiting for
                // onFullScreenVideoCached.
                showAd(ad);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ToastUtil.showLog("Callback --> onFullScreenVideoCached");
                // Only this overload, which receives the ad, marks the video as cached; the
                // overload with no arguments below does nothing.
                mIsLoaded = true;
                ToastUtil.showLog("FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    private void showAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (ttFullScreenVideoAd != null) {
            // Plays over mActivity with the GAME_GIFT_BONUS scene and a null scene description.
            ttFullScreenVideoAd.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            ToastUtil.showLog("请先加载广告");
        }
    }

    private String getAdType(int type) {
        // Turns the SDK full-video type code into a log label. Codes 0 to 3 get named labels; any
        // other value, for example 7, falls to the default label ending in "type=7".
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
