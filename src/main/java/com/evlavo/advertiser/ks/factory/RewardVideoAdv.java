/*
 * Requests a reward video ad from the KsAdSDK load manager and shows the first one returned once
 * the SDK reports it enabled. Both load methods reject configs whose type is not the reward video
 * type and clear any stored ad. loadRewardVideoAd builds a scene, attaching extra reward data when
 * the config asks for it. The interaction listener passes events to the callback, including reward
 * verification, and reports click, failure and finish statuses with the config's index id. The
 * activity and callback fields carry over between loads.
 */
package com.evlavo.advertiser.ks.factory;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.callbacks.KsRewardVideoCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAdv extends AbstarctKsAdFacroty {

    private FragmentActivity mActivity;
    /**
     * Copied from the config on each load, so it follows the config's current flag.
     */
    private boolean mIsUseCallback;
    private KsRewardVideoAd mRewardVideoAd;
    private static final String TAG = "RewardVideoAdv";
    private KsRewardVideoCallback mCallback;

    public RewardVideoAdv(KsAdConfig ksAdConfig) {
        super(ksAdConfig);
    }

    @Override
    public void load(long posId) {
        // Cleared before the type check, so a rejected call still drops the previous ad.
        mRewardVideoAd = null;
        // type 3: reward video ad
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_reward_video_int)
            return;

        if (mConfig.getCallback() != null && mConfig.getCallback() instanceof KsRewardVideoCallback) {
            mCallback = (KsRewardVideoCallback) mConfig.getCallback();
        }

        loadRewardVideoAd(posId);
        
    }

    /**
     * Unlike load, this loads only when the argument is a KsRewardVideoCallback; a null or other
     * callback leaves the call with no request at all.
     */
    @Override
    public void loadCallback(KsAdBaseCallback callback) {
        mRewardVideoAd = null;
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_reward_video_int)
            return;
        long posId = mConfig.getPosId();
        if (callback != null && callback instanceof KsRewardVideoCallback) {
            mCallback = (KsRewardVideoCallback) callback;
            loadRewardVideoAd(posId);
        }
        
        
        

    }

    private void loadRewardVideoAd(long posId) {
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
        // Read again on each request, so a setter change on the config affects the next load.
        mIsUseCallback = mConfig.isUseCallback();
        KsScene.Builder builder = new KsScene.Builder(posId)
                .screenOrientation(1);

        //服务端激励回调透传值示例
        if (mIsUseCallback) {
            Map<String, String> map = new HashMap<>();
            map.put("thirdUserId", "test-uerid-jia");
            map.put("extraData", "testExtraData");
            builder.rewardCallbackExtraData(map);

        }

        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("激励视频广告请求失败" + code + msg);
                // The callback is told before the report is sent, the reverse of the interstitial
                // error path.
                if (mCallback != null) {
                    mCallback.onError(code, msg);
                }
                // Without an activity there is no owner for the report, so none is sent.
                if (mActivity != null) {
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                showTips("激励视频广告请求结果返回 " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAdList) {
                // A null or empty list leaves mRewardVideoAd null and shows nothing. With three
                // ads returned, only index 0 is used.
                if (ksRewardVideoAdList != null && ksRewardVideoAdList.size() > 0) {
                    mRewardVideoAd = ksRewardVideoAdList.get(0);
                    showTips("激励视频广告请求成功");
                    // Passes no play config, so the SDK's own play settings apply.
                    showRewardVideoAd(null);
                }
            }
        });
    }

    private void showRewardVideoAd(KsVideoPlayConfig config) {

        // An ad that the SDK reports as not enabled is logged as unavailable instead of shown.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showTips("激励视频广告点击");
                    if (mCallback != null)
                        mCallback.onAdClick();
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
                }

                // Dismissing the page maps to the callback's onClose.
                @Override
                public void onPageDismiss() {
                    if (mCallback != null) {
                        mCallback.onClose();
                    }
                    showTips("激励视频广告关闭");

                }

                // Only reports the failure; the callback is not told of play errors here.
                @Override
                public void onVideoPlayError(int code, int extra) {
                    showTips("激励视频广告播放出错");
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
                }

                @Override
                public void onVideoPlayEnd() {
                    showTips("激励视频广告播放完成");
                    if (mCallback != null) {
                        mCallback.onAdPlayEnd();

                    }
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());
                }

                @Override
                public void onVideoPlayStart() {
                    showTips("激励视频广告播放开始");
                    if (mCallback != null) {
                        mCallback.onAdPlayStart();
                    }
                }

                // Skipping to the end and step verification are received but ignored.
                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }

                // Forwards reward verification straight to the callback; no status report is sent.
                @Override
                public void onRewardVerify() {
                    showTips("激励视频广告获取激励");
                    if (mCallback != null) {
                        mCallback.onRewardVerify();
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

            });

            // With no activity the ad stays stored but is not shown and nothing is logged.
            if (mActivity != null) {
                mRewardVideoAd.showRewardVideoAd(mActivity, config);
            }
            
        } else {
            showTips("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }

    }

}
