package com.evlavo.advertiser.gdt;

import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.gdt.factory.GDTBannerAdv;
import com.evlavo.advertiser.gdt.factory.GDTInterstitialAdv;
import com.evlavo.advertiser.gdt.factory.GDTRewardAdv;
import com.evlavo.advertiser.gdt.factory.GDTSplashAdv;
import com.evlavo.advertiser.gdt.factory.GdtAdvInterface;

/**
 * Lazy singleton. Holder is loaded on the first get(), and the JVM's class initialization makes
 * that thread-safe.
 */
public class GDTAdFactoryProducer {

    private GDTAdFactoryProducer() {

    }


    public static GDTAdFactoryProducer get() {

        return Holder.instance;
    }

    private static class Holder {
        private static GDTAdFactoryProducer instance = new GDTAdFactoryProducer();
    }


    /**
     * Builds a new ad object on each call, keyed by GdtAdType values, not ServerConifg.AD_TYPE_*.
     * For example, 2 means reward here but banner there. Only reward, splash, interstitial and
     * banner are built. Every other value, including the unset 0, returns null.
     */
    public GdtAdvInterface getAdvFactory(GdtAdConfig type) {

        switch (type.getType()) {
            // 全屏视频
            case GdtTypeConfigs.GdtAdType.type_full_screen_video_int:
                return null;
            // 激励视频
            case GdtTypeConfigs.GdtAdType.type_reward_video_int:
                return new GDTRewardAdv(type);
            // 开屏广告
            case GdtTypeConfigs.GdtAdType.type_splash_screen_int:
                return new GDTSplashAdv(type);
            // 插屏广告
            case GdtTypeConfigs.GdtAdType.type_interstitial_ad_int:
                return new GDTInterstitialAdv(type);
            // 原生模板插屏广告
            case GdtTypeConfigs.GdtAdType.type_new_interstitial_ad_int:
                return null;
            // 单图原生模板广告位
            case GdtTypeConfigs.GdtAdType.type_feed_ad_int:
                return null;
            // 信息流广告
            case GdtTypeConfigs.GdtAdType.type_feed_list_ad_int:
                return null;
            // draw信息流
            case GdtTypeConfigs.GdtAdType.type_draw_ad_int:
                return null;
            // banner 广告
            case GdtTypeConfigs.GdtAdType.type_banner_ad_int:
                return new GDTBannerAdv(type);

            default:
                return null;
        }

    }

}
