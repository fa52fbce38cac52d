/*
 * Entry point for loading CSJ ads. Both loadAdv overloads lead to one load method. It checks the
 * config and the position id, builds the ad object matching the config's type, stores it in
 * advInterface and hands it the callback, which starts the actual load. Only the feed list type
 * receives the list view. A load rejected for a null config or an empty id leaves the previous ad
 * stored. An unknown type replaces it with null, so the earlier ad can no longer be released
 * through releaseAd.
 */
package com.evlavo.advertiser.tt;

import android.text.TextUtils;

import com.evlavo.advertiser.tt.adapter.LoadMoreRecyclerView;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFeedListCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.factory.CsjAdvInterface;
import com.evlavo.advertiser.tt.factory.CsjBannerAdv;
import com.evlavo.advertiser.tt.factory.CsjDrawAdv;
import com.evlavo.advertiser.tt.factory.CsjFeedAdv;
import com.evlavo.advertiser.tt.factory.CsjFeedListAdv;
import com.evlavo.advertiser.tt.factory.CsjFullScreenAdv;
import com.evlavo.advertiser.tt.factory.CsjInterstitialAdv;
import com.evlavo.advertiser.tt.factory.CsjNewInterstitialAdv;
import com.evlavo.advertiser.tt.factory.CsjRewardVideoAdv;
import com.evlavo.advertiser.tt.factory.CsjSplashAdv;
import com.evlavo.utils.ToastUtil;

/**
 * Singleton that keeps only the ad created by the latest load, so releaseAd reaches only that one.
 */
public class CsjAdLoader {

    private CsjAdLoader() {
    }

    public static CsjAdLoader get() {
        return Holder.instance;
    }

    /**
     * The holder class is initialised on the first get(), so the instance is created lazily and
     * only once, with class initialisation making that thread-safe.
     */
    private static class Holder {
        private static CsjAdLoader instance = new CsjAdLoader();
    }

    /**
     * The ad from the latest load that passed the config and id checks; null after an unknown
     * type.
     */
    private CsjAdvInterface advInterface;

    public void loadAdv(CsjAdConfig config, CsjAdBaseCallback callback) {
        load(config, null, callback);
    }

    /**
     * The list view is passed on only when the type is the feed list ad; for any other type it is
     * ignored.
     */
    public void loadAdv(CsjAdConfig config, LoadMoreRecyclerView listView, CsjFeedListCallback callback) {
        load(config, listView, callback);
    }

    private void load(CsjAdConfig config, LoadMoreRecyclerView listView, CsjAdBaseCallback callback) {
        if (config == null) {
            ToastUtil.showLog("广告参数异常，暂不加载广告---- config is null");
            return;
        }

        // TextUtils.isEmpty rejects both a null and an empty position id.
        if (TextUtils.isEmpty(config.getPosId())) {
            ToastUtil.showLog("广告位参数异常，暂不加载广告---- posId：" + config.getPosId());
            return;
        }

        advInterface = getAdvFactory(config, listView);

        if (advInterface == null) {
            ToastUtil.showLog("广告类型异常错误,请检查是否适配该广告---- advInterface ：" + advInterface);
            return;
        }

        // The ad object's loadCallback does the loading itself; each factory shown here checks the
        // type again before starting.
        advInterface.loadCallback(callback);
    }

    /**
     * Maps the config's type code to a new ad object. For example, type_feed_list_ad_int gives
     * CsjFeedListAdv built with the list view, and any code not listed gives null.
     */
    private CsjAdvInterface getAdvFactory(CsjAdConfig config, LoadMoreRecyclerView listView) {
        switch (config.getType()) {
            case CsjTypeConfigs.CsjAdType.type_splash_screen_int:
                return new CsjSplashAdv(config);
            case CsjTypeConfigs.CsjAdType.type_reward_video_int:
                return new CsjRewardVideoAdv(config);
            case CsjTypeConfigs.CsjAdType.type_full_screen_video_int:
                return new CsjFullScreenAdv(config);
            case CsjTypeConfigs.CsjAdType.type_interstitial_ad_int:
                return new CsjInterstitialAdv(config);
            case CsjTypeConfigs.CsjAdType.type_new_interstitial_ad_int:
                return new CsjNewInterstitialAdv(config);
            case CsjTypeConfigs.CsjAdType.type_feed_ad_int:
                return new CsjFeedAdv(config);
            case CsjTypeConfigs.CsjAdType.type_draw_ad_int:
                return new CsjDrawAdv(config);
            case CsjTypeConfigs.CsjAdType.type_banner_ad_int:
                return new CsjBannerAdv(config);
            case CsjTypeConfigs.CsjAdType.type_feed_list_ad_int:
                return new CsjFeedListAdv(config, listView);
            default:
                return null;
        }
    }

    // 释放广告资源
    public void releaseAd() {
        // Releases only the ad from the latest load; ads from earlier loads were replaced without
        // release.
        if (advInterface != null) {
            advInterface.onRelease();
        }
    }
}
