/*
 * Integer codes for the ad kinds, declared as constants inside an annotation for parameters.
 * Callers use them as plain ints, while the SOURCE retention drops the annotation itself after
 * compilation.
 */
package com.evlavo.advertiser.tt.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CsjTypeConfigs {

    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CsjAdType{
        int type_splash_screen_int = 1;//开屏
        int type_reward_video_int = 2;//激励视频
        int type_full_screen_video_int = 3;//全屏视频
        int type_interstitial_ad_int = 4;//插屏
        int type_new_interstitial_ad_int = 5;//插屏半全屏广告
        int type_feed_ad_int = 6;//信息流广告
        int type_draw_ad_int = 7;//draw 视频流广告
        /**
         * The only code that the banner loader in this document accepts.
         */
        int type_banner_ad_int = 8;//横栏广告
        int type_feed_list_ad_int = 9;//信息流列表广告
    }
}
