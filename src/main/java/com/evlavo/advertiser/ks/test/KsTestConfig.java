/*
 * Holds constant app credentials and ad position ids used when testing the Ks ad integration.
 */
package com.evlavo.advertiser.ks.test;

public class KsTestConfig {

    public static final String TEST_APP_KEY = "YOUR_APP_KEY";
    public static final String TEST_APP_NAME = "kluas daddy";
    public static final String TEST_APP_ID = "YOUR_APP_ID";
    public static final String TEST_APP_WB_KEY = "YOUR_WB_KEY";

    /**
     * POS_ID is the text "posId", not a numeric position id.
     */
    public static final String POS_ID = "posId";


    public static final long POSID_FEED_TYPE_1 = 4000000001L;

    public static final long POSID_FEED_TYPE_2 = 4000000002L;

    public static final long POSID_FEED_TYPE_3 = 4000000003L;

    public static final long POSID_FEED_TYPE_4 = 4000000004L;

    public static final long POSID_FEED_TYPE_5 = 4000000005L;

    /**
     * Same value as POSID_FEED_TYPE_2.
     */
    public static final long TEST_FEED_SINGLE_POSID = 4000000002L;

    public static final long TEST_SPLASH_SCREEN_POSID = 4000000042L;

    /**
     * This id and the next are written as int literals and widened to long.
     */
    public static final long TEST_REWARD_VIDEO_POSID = 90009001;

    public static final long TEST_FULL_SCREEN_VIDEO_POSID = 90009002;

    public static final long TEST_INTERSTITIAL_POSID = 4000000276L;

}
