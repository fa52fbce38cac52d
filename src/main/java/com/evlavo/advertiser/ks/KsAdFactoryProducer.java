/*
 * Maps an ad config's integer type to the ad class that loads and shows that kind of ad. The
 * singleton instance, reached through get(), keeps no state. Each getAdvFactory call builds a new
 * ad object bound to the given config, and the caller then drives it through load or loadCallback.
 */
package com.evlavo.advertiser.ks;

import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.FeedSingleAdv;
import com.evlavo.advertiser.ks.factory.FullScreenVideoAdv;
import com.evlavo.advertiser.ks.factory.IntersititialAdv;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.ks.factory.KsAdvInterface;
import com.evlavo.advertiser.ks.factory.RewardVideoAdv;
import com.evlavo.advertiser.ks.factory.SplashScreenAdv;

public class KsAdFactoryProducer {

    private KsAdFactoryProducer(){}

    /**
     * The holder class is initialized only on the first get() call, so the instance is created
     * lazily, and class initialization makes this thread-safe without locking.
     */
    private static class Holder{
        private static KsAdFactoryProducer instance = new KsAdFactoryProducer();
    }

    public static KsAdFactoryProducer get(){return Holder.instance;}

    /**
     * Types 5 and 7 and any unknown value fall to the default branch and return null, which
     * KsAdLoader logs as a type error; a null config throws on getType().
     */
    public KsAdvInterface getAdvFactory(KsAdConfig config){
        KsAdvInterface adv = null;
        switch (config.getType()){
            case KsTypeConfigs.type_splash_screen_int:{
                adv = new SplashScreenAdv(config);
                break;
            }
            case KsTypeConfigs.type_full_screen_video_int:{
                adv = new FullScreenVideoAdv(config);
                break;
            }
            case KsTypeConfigs.type_reward_video_int:{
                adv = new RewardVideoAdv(config);
                break;
            }
            case KsTypeConfigs.type_feed_ad_int:{
                adv = new FeedSingleAdv(config);
                break;
            }
            case KsTypeConfigs.type_interstitial_ad_int:{
                adv = new IntersititialAdv(config);
                break;
            }
            default:{
                break;
            }
        }

        return adv;
    }
}
