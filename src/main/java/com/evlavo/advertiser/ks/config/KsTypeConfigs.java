/*
 * Constants that name each ad type twice, as an int and as a string. The int values are compared
 * with KsAdConfig.getType() by KsAdFactoryProducer and by each ad class. KsAdType repeats the ints
 * inside a parameter annotation.
 */
package com.evlavo.advertiser.ks.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class KsTypeConfigs {
    public static final String AES_KEY = "YOUR_AES_KEY_16B";


    /**
     * The ints used as case labels in KsAdFactoryProducer must stay distinct, because duplicate
     * case labels do not compile. Each ad class also rejects any config whose type differs from
     * its own value.
     */
    public static final int type_splash_screen_int = 1;
    public static final String type_splash_screen_str = "type_splash_screen";

    public static final int type_full_screen_video_int = 2;
    public static final String type_full_screen_video_str = "type_full_screen_video";

    public static final int type_reward_video_int = 3;
    public static final String type_reward_video_str = "type_reward_video";

    public static final int type_feed_ad_int = 4;
    public static final String type_feed_ad_str = "type_feed_ad";

    public static final int type_native_ad_int = 5;
    public static final String type_native_ad_str = "type_native_ad";

    public static final int type_interstitial_ad_int = 6;
    public static final String type_interstitial_ad_str = "type_interstitial_ad";

    public static final int type_draw_ad_int = 7;
    public static final String type_draw_ad_str = "type_draw_ad";


    /**
     * The annotation has source retention, so it has no effect at runtime. Its members are
     * compile-time constants with the same values as the fields above, and the two sets must
     * change together.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KsAdType{
        int type_splash_screen_int = 1;
        int type_full_screen_video_int = 2;
        int type_reward_video_int = 3;
        int type_feed_ad_int = 4;
        int type_native_ad_int = 5;
        int type_interstitial_ad_int = 6;
        int type_draw_ad_int = 7;
    }
}
