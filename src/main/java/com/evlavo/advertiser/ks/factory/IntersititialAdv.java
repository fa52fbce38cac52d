/*
 * Requests one interstitial ad from the KsAdSDK load manager and shows it as soon as it arrives.
 * Both load and loadCallback check that the config's type is the interstitial type, pick the
 * callback, and hand a position id to loadInterstitialAd. On success the first ad in the list is
 * stored and shown at once with sound on. The listener set before showing passes events to the
 * callback and reports click, failure, finish and skip statuses with the config's index id. Each
 * load clears the stored ad first.
 */
package com.evlavo.advertiser.ks.factory;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.callbacks.KsInterstitialAdCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class IntersititialAdv extends AbstarctKsAdFacroty {

    /**
     * Last non-null activity taken from the config. It is used both to show the ad and as the
     * owner of each report.
     */
    private FragmentActivity mActivity;
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Set only when a supplied callback has the interstitial type, so a later call with another
     * type keeps the earlier callback.
     */
    private KsInterstitialAdCallback mCallback;
    private static final String TAG = "IntersititialAdv";


    /**
     * Passes the config to the parent constructor; the load methods later read it through mConfig.
     */
    public IntersititialAdv(KsAdConfig ksAdConfig) {
        super(ksAdConfig);
    }

    @Override
    public void load(long posId) {
        // Cleared before the type check, so even a rejected call drops the previous ad.
        mKsInterstitialAd = null;
        // type 6: interstitial ad
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_interstitial_ad_int)
            return;

        if (mConfig.getCallback() != null && mConfig.getCallback() instanceof KsInterstitialAdCallback) {
            mCallback = (KsInterstitialAdCallback) mConfig.getCallback();
        }

        // Uses the caller's id, not the config's posId.
        loadInterstitialAd(posId);

    }

    /**
     * Same checks as load, but the callback comes from the argument and the id comes from
     * config.getPosId(), which is -1 if the builder never set it.
     */
    @Override
    public void loadCallback(KsAdBaseCallback callback) {
        mKsInterstitialAd = null;
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_interstitial_ad_int)
            return;

        if (callback != null && callback instanceof KsInterstitialAdCallback) {
            mCallback = (KsInterstitialAdCallback) callback;
        }
        loadInterstitialAd(mConfig.getPosId());

    }

    private void loadInterstitialAd(long posId) {
        // With no activity in the config, mActivity keeps its value from an earlier load.
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("插屏广告请求失败" + code + msg);

                // The report runs inside try so that if it throws, the finally block still passes
                // the error code and message to the callback.
                try {
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null)
                        mCallback.onError(code, msg);

                }

            }

            // Only logs the fill count; showing waits for onInterstitialAdLoad.
            @Override
            public void onRequestResult(int adNumber) {
                showTips("插屏广告请求填充个数 " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAdList) {
                // A null or empty list shows nothing and fires no callback. With two ads returned,
                // only index 0 is kept and shown.
                if (ksInterstitialAdList != null && ksInterstitialAdList.size() > 0) {
                    mKsInterstitialAd = ksInterstitialAdList.get(0);
                    showTips("插屏广告请求成功");

                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .build();
                    showInterstitialAd(config);
                }
            }
        });
    }

    /**
     * Shows the ad stored by the last successful load.
     */
    private void showInterstitialAd(KsVideoPlayConfig config) {
        if (mKsInterstitialAd != null) {
            // The listener is attached before showInterstitialAd is called, so events raised while
            // showing reach it.
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showTips("插屏广告点击");
                    // The callback hears of the click before the click report is sent.
                    if (mCallback != null)
                        mCallback.onAdClick();

                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());

                }

                @Override
                public void onAdShow() {
                    showTips("插屏广告曝光");
                    if (mCallback != null)
                        mCallback.onAdShow();


                }

                // The close button maps to onAdManualClosed. onPageDismiss below only logs and
                // notifies no callback.
                @Override
                public void onAdClosed() {
                    showTips("用户点击插屏关闭按钮");
                    if (mCallback != null) {
                        mCallback.onAdManualClosed();
                    }


                }

                @Override
                public void onPageDismiss() {
                    showTips("插屏广告关闭");

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    showTips("插屏广告播放出错");
                    // Handled like a load error: the report is guarded, and the callback gets the
                    // SDK code with a fixed message while extra is dropped.
                    try {

                        AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mCallback != null)
                            mCallback.onError(code, "插屏广告播放出错");

                    }

                }

                @Override
                public void onVideoPlayEnd() {
                    showTips("插屏广告播放完成");
                    if (mCallback != null) {
                        mCallback.onAdPlayEnd();

                    }
                    // The finish report is sent after the callback, outside any try block.
                    AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());

                }

                @Override
                public void onVideoPlayStart() {
                    showTips("插屏广告播放开始");
                    if (mCallback != null)
                        mCallback.onAdPlayStart();


                }

                @Override
                public void onSkippedAd() {
                    showTips("插屏广告播放跳过");
                    // The skip report is guarded the same way, so onSkip runs even if the report
                    // throws.
                    try {

                        AdRequestUtils.get().reportAdData(mActivity, mActivity.getApplicationContext(), ServerConifg.STATUS_PLAY_SKIP, mConfig.getIndexId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        if (mCallback != null)
                            mCallback.onSkip();
                    }

                }
            });

            // Without an activity the ad stays stored but is not shown.
            if (mActivity != null) {
                mKsInterstitialAd.showInterstitialAd(mActivity, config);
            } else {
                showTips("activity is null ");
            }
        } else {
            showTips("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }

    }


}
