/*
 * Shared constants for the ad module: ad-format codes 0 to 12, ad firm codes 1 to 7 checked by the
 * AdFirms annotation, placement strings checked by AdTypes, and playback status strings. The
 * annotations use SOURCE retention, so lint checks parameters marked with them, but nothing is
 * enforced at run time.
 */
package com.evlavo.advertiser.config;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ServerConifg {

    /*
     * 0-默认 1-信息流 2-网幅 3-开屏 4-插屏 5-激励视频 6-全屏视频 7-Draw 8-新插屏
     * 9-流媒体Banner 10-视频贴片 11-Draw视频 12-自带Banner
     */

    public static final int AD_TYPE_DEFAULT = 0;
    /**
     * These format codes have no IntDef and do not match GdtTypeConfigs.GdtAdType. For example,
     * banner is 2 here but 8 there, and 2 there means reward video.
     */
    public static final int AD_TYPE_FEED = 1;
    public static final int AD_TYPE_BANNER = 2;
    public static final int AD_TYPE_SPLASH = 3;
    public static final int AD_TYPE_INTERSITITIAL = 4;
    /**
     * DbHelper.searchRewardAdvertBySite passes this value as the adtypeid column when looking up
     * the reward-video row.
     */
    public static final int AD_TYPE_REWOARD = 5;
    public static final int AD_TYPE_FULLsCREEN = 6;
    public static final int AD_TYPE_DRAW = 7;
    public static final int AD_TYPE_NEW_INTERSITITAL = 8;
    public static final int AD_TYPE_STREAMER_BANNER = 9;
    public static final int AD_TYPE_VIDEO_PASTER = 10;
    public static final int AD_TYPE_DRAW_VIDEO = 11;
    public static final int AD_TYPE_SELF_BANNER = 12;

    // 广告厂商
    @IntDef({TYPE_AD_CSJ, TYPE_AD_GDT, TYPE_AD_KS,
            TYPE_AD_BQT, TYPE_AD_KJ, TYPE_AD_WXXCX,
            TYPE_AD_SQM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdFirms {
    }

    /**
     * Firm codes start at 1, so an unset int field (0) is outside the AdFirms set.
     */
    public static final int TYPE_AD_CSJ = 1;
    public static final int TYPE_AD_GDT = 2;
    public static final int TYPE_AD_KS = 3;
    public static final int TYPE_AD_BQT = 4;
    public static final int TYPE_AD_KJ = 5;
    public static final int TYPE_AD_WXXCX = 6;
    public static final int TYPE_AD_SQM = 7;

    // 广告位置
    @StringDef({AD_TYPE_OPEN_FLAG, AD_TYPE_QUIT_FLAG,
            AD_TYPE_FINISH_FLAG, AD_TYPE_BANNER_FLAG,
            AD_TYPE_DAFAULT_FLAG, AD_TYPE_ACTIVE_FLAG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdTypes {
    }

    /**
     * These placement strings equal DbHelper's adsite constants, except that "open" exists only
     * here and "mainad" exists only there.
     */
    public static final String AD_TYPE_OPEN_FLAG = "open";
    public static final String AD_TYPE_QUIT_FLAG = "quit";
    public static final String AD_TYPE_FINISH_FLAG = "finish";
    public static final String AD_TYPE_BANNER_FLAG = "banner";
    public static final String AD_TYPE_DAFAULT_FLAG = "default";
    public static final String AD_TYPE_ACTIVE_FLAG = "active";

    /**
     * Status strings sit outside both annotation sets, so lint does not restrict any parameter to
     * them.
     */
    public static final String STATUS_PLAY_START = "play_start";
    public static final String STATUS_PLAY_SKIP = "play_skip";
    public static final String STATUS_PLAY_FINISH = "play_finish";
    public static final String STATUS_PLAY_FAILED = "play_failed";
    public static final String STATUS_PLAY_CLICK = "play_click";

}
