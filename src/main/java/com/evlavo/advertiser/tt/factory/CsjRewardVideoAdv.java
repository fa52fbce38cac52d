/*
 * loadCallback keeps a reward callback and calls startLoad from the base factory. initParams
 * copies the context and activity from the config, and catchError signals an error when either one
 * is missing. loadAd asks the SDK for a reward video for mPosId and shows it on mActivity as soon
 * as it arrives. Each SDK event is passed to the callback when one is set. Load failures, clicks,
 * completion, video errors and skips are also reported to the server through AdRequestUtils with
 * the config's index id.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjRewardCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

/**
 * Reward video for configs of type 2, shown as soon as it loads. The reward is verified when the
 * video completes, before the close.
 */
public class CsjRewardVideoAdv extends AbstarctCsjAdFacroty {

    private Context mContext;
    private FragmentActivity mActivity;
    private TTRewardVideoAd mttRewardVideoAd;
    private CsjRewardCallback mCallback;

    public CsjRewardVideoAdv(CsjAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if (mConfig != null) {
            // A config of any other type is ignored, and no callback is called.
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_reward_video_int) {
                mPosId = mConfig.getPosId();
                // A callback of another type is not kept, so the load still runs but nobody hears
                // its events.
                if (callback instanceof CsjRewardCallback) {
                    mCallback = (CsjRewardCallback) callback;
                }
                startLoad();
            }
        } else {
            // mCallback is set only in the branch above, so here it is null unless an earlier call
            // on this object stored one.
            if (mCallback != null) {
                mCallback.onAdSkip();
            }
        }
    }

    @Override
    protected void initParams() {
        // Fields are only overwritten with non-null values; a missing value keeps the old one,
        // which is null on a first load.
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        // Each failed check sends error code 0 followed by onAdSkip, and returns true to mark the
        // error.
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
        // Unlike the splash, this slot sets no express size, only the position id, deep link
        // support and the load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // A new TTAdNative is created from the context on every load.
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CSJToast.showError(mContext.getApplicationContext(), code, message);
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
                // A failed load reaches the callback with the SDK's code and message, and is then
                // reported to the server as STATUS_PLAY_FAILED.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad ends the load silently, with no callback and no report.
                if (ad == null) {
                    return;
                }
                // Kept only so onRelease can drop the reference.
                mttRewardVideoAd = ad;
                // The listener is bound before showRewardVideoAd, so events from the start of
                // playback reach it.
                bindAdListener(ad);
                ad.showRewardVideoAd(mActivity);
            }

            @Override
            public void onRewardVideoCached() {
                ToastUtil.showLog("Callback --> RewardVideoAd video cached");
            }
        });
    }

    private void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                ToastUtil.showLog("Callback --> RewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                if (mCallback != null) {
                    mCallback.onAdClicked(0);
                }
                // A click on the video bar reaches the callback with type 0 and is reported as
                // STATUS_PLAY_CLICK.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
            }

            @Override
            public void onAdClose() {
                // Closing is passed to the callback but not reported to the server.
                if (mCallback != null) {
                    mCallback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mCallback != null) {
                    mCallback.onVideoComplete();
                }
                // Completion reaches the callback first and is then reported as
                // STATUS_PLAY_FINISH.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());
            }

            @Override
            public void onVideoError() {
                if (mCallback != null) {
                    // A playback error reaches the callback with code 0 and is reported as
                    // STATUS_PLAY_FAILED, the same status as a failed load.
                    mCallback.onError(0, "video error");
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (mCallback != null) {
                    // The SDK's verification result and reward details are passed through
                    // unchanged; nothing is reported to the server here.
                    mCallback.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (mCallback != null) {
                    mCallback.onAdSkip();
                }
                // A skip reaches the callback as onAdSkip and is reported as STATUS_PLAY_SKIP.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_SKIP, mConfig.getIndexId());
            }
        });
    }

    @Override
    public void onRelease() {
        // Only drops the reference; no call is made on the SDK ad itself.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }
}
