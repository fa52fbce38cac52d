/*
 * Groups the test app ID with one position ID per ad format (banner, interstitial, small
 * interstitial, reward video, splash) as public static string constants, with no state or logic,
 * so callers read the fields directly.
 */
package com.evlavo.advertiser.gdt.test;

/**
 * 此类用于配置广点通联盟测试时使用的APPID和PosID
 *
 * 注意，任何时候都不要在移动端暴露自己网盟账户下的APP ID和 Pos ID，以避免带来的安全隐患
 */
public class GDTTestConfig {


    /**
     * 此AppID及PosID仅供测试使用，接入时请替换成自己的appID
     */
    public static final String TEST_APP_ID = "YOUR_GDT_APP_ID";


    public static final String TEST_BANNER_POSID = "YOUR_GDT_BANNER_POSID";

    public static final String TEST_INTERSTITIAL_POSID = "YOUR_GDT_INTERSTITIAL_POSID";

    /**
     * Kept apart from TEST_INTERSTITIAL_POSID, so the small interstitial format is requested under
     * its own position ID.
     */
    public static final String TEST_INTERSTITIAL_SMALL_POSID = "YOUR_GDT_INTERSTITIAL_SMALL_POSID";

    public static final String TEST_REWARD_VIDEO_POSID = "YOUR_GDT_REWARD_VIDEO_POSID";

    public static final String TEST_SPLASH_SCREEN_POSID = "YOUR_GDT_SPLASH_SCREEN_POSID";

}
