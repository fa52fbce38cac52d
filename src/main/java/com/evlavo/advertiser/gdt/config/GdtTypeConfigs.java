/*
 * Defines the GDT ad-type codes 1 to 9 that GdtAdConfig carries as its type and that
 * GDTAdFactoryProducer switches on. Because the target is PARAMETER and retention is SOURCE, lint
 * checks only parameters marked @GdtAdType. The codes are used nowhere at run time.
 */
package com.evlavo.advertiser.gdt.config;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class GdtTypeConfigs {


    /**
     * 1 开屏广告位 2 激励视频广告位 3 全屏视频广告位 4 插屏广告位 5 原生模板插屏广告位 6 单图原生模板广告位 7 draw信息流
     * 8 banner 广告位 9 信息流广告位
     */

    @IntDef({GdtAdType.type_splash_screen_int, GdtAdType.type_full_screen_video_int
            , GdtAdType.type_reward_video_int, GdtAdType.type_feed_ad_int
            , GdtAdType.type_new_interstitial_ad_int, GdtAdType.type_interstitial_ad_int
            , GdtAdType.type_draw_ad_int, GdtAdType.type_banner_ad_int
            , GdtAdType.type_feed_list_ad_int
    })
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GdtAdType {

        int type_splash_screen_int = 1;
        int type_reward_video_int = 2;
        int type_full_screen_video_int = 3;
        int type_interstitial_ad_int = 4;
        int type_new_interstitial_ad_int = 5;
        int type_feed_ad_int = 6;
        int type_draw_ad_int = 7;
        // Banner is 8 here, while ServerConifg.AD_TYPE_BANNER is 2, so values from the two sets
        // cannot be swapped for each other.
        int type_banner_ad_int = 8;
        int type_feed_list_ad_int = 9;
    }


}
