/*
 * Singleton factory that turns ad slot parameters into config objects for three ad SDK families,
 * named here Ks, TT/Csj and GDT. Each method fixes the ad type constant and copies the given
 * context, activity, container and ids into a new builder result, so every call returns a fresh
 * config and no state is shared. The Ks slots take long position ids and finish with build(),
 * while the Csj and GDT slots take String ids and finish with builder().
 */
package com.evlavo.advertiser;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;

public class AdConfigInitMgr {


    /**
     * The constructor is private, so get() is the only way to obtain an instance.
     */
    private AdConfigInitMgr(){

    }

    /**
     * The nested holder is initialized by the JVM on the first call to get(), which gives lazy
     * creation that is safe across threads without locking.
     */
    private static class Holder{
        private static AdConfigInitMgr instance = new AdConfigInitMgr();
    }

    public static AdConfigInitMgr get(){
        return Holder.instance;
    }

    public KsAdConfig getKsSplashAdConfig(Context context, FragmentActivity activity, ViewGroup adContainer, long posId,long indexId){
        return new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_splash_screen_int)
                .setAdContainer(adContainer)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .build();
    }

    /**
     * The Ks banner uses the feed ad type, not a separate banner type.
     */
    public KsAdConfig getKsBannerConfig(Context context,FragmentActivity activity,ViewGroup adContainer,long posId,long indexId){
        return new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_feed_ad_int)
                .setAdContainer(adContainer)
                .setContext(context)
                .setPosId(posId)
                .setActivity(activity)
                .setIndexId(indexId)
                .build();
    }

    /**
     * No context or container is set; the activity alone carries the interstitial.
     */
    public KsAdConfig getKsInterstitialAdConfig(FragmentActivity activity,long posId,long indexId){
        return new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_interstitial_ad_int)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .build();
    }

    /**
     * useCallback is passed through unchanged to the Ks config.
     */
    public KsAdConfig getKsRewardAdConfig(FragmentActivity activity,boolean useCallback,long posId,long indexId){
        return new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_reward_video_int)
                .setActivity(activity)
                .setPosId(posId)
                .setUseCallback(useCallback)
                .setIndexId(indexId)
                .build();
    }

    /**
     * Full-screen video is always requested in portrait.
     */
    public KsAdConfig getKsFullScreenConfig(FragmentActivity activity,long posId,long indexId){
        return new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_full_screen_video_int)
                .setPortrait(true)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .build();
    }

    /**
     * The splash size is fixed at 1080 by 1920 whatever the container measures.
     */
    public CsjAdConfig getTTSplashConfig(Context context, FragmentActivity activity, ViewGroup adContainer,String posId,long indexId){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_splash_screen_int)
                .setAdContainer(adContainer)
                .setWidth(1080)
                .setHeight(1920)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }

    /**
     * This uses the older interstitial type; getTTNewIntersitialConfig below builds the same
     * fields with the new interstitial type.
     */
    public CsjAdConfig getTTInterstitialConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_interstitial_ad_int)
                .setPosId(posId)
                .setActivity(activity)
                .setContext(context)
                .setIndexId(indexId)
                .builder();
    }

    public CsjAdConfig getTTNewIntersitialConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_new_interstitial_ad_int)
                .setPosId(posId)
                .setContext(context)
                .setActivity(activity)
                .setIndexId(indexId)
                .builder();
    }

    public CsjAdConfig getTTRewardConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_reward_video_int)
                .setActivity(activity)
                .setContext(context)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }

    /**
     * The parameter order is height then width, the reverse of the usual order, so callers must
     * not swap them.
     */
    public CsjAdConfig getTTBannerConfig(Context context,FragmentActivity activity,FrameLayout adContainer,String posId,long indexId,int height,int width){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_banner_ad_int)
                .setActivity(activity)
                .setAdContainer(adContainer)
                .setContext(context)
                .setHeight(height)
                .setWidth(width)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }

    public CsjAdConfig getTTFullSreenVideoConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_full_screen_video_int)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }

    /**
     * fullScreen and logoRes are used only by the GDT splash config.
     */
    public GdtAdConfig getGDTSplashConfig(Context context, FragmentActivity activity, ViewGroup adContainer,boolean fullScreen, int logoRes ,String posId,long indexId){
        return new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_splash_screen_int)
                .setAdContainer(adContainer)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setFullScreen(fullScreen)
                .setLogoRes(logoRes)
                .setIndexId(indexId)
                .builder();
    }

    public GdtAdConfig getGDTInterstitialConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_interstitial_ad_int)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }


    public GdtAdConfig getGDTRewardConfig(Context context,FragmentActivity activity,String posId,long indexId){
        return new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_reward_video_int)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .builder();
    }

    /**
     * A refresh interval of zero or less falls back to 30; for example 0 becomes 30, -5 becomes 30
     * and 45 stays 45.
     */
    public GdtAdConfig getGDTBannerConfig(Context context, FragmentActivity activity, ViewGroup adContainer,int refreshTimeStamp,String posId,long indexId){
        return new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_banner_ad_int)
                .setAdContainer(adContainer)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .setRefreshTimeStamp(refreshTimeStamp <= 0 ? 30 : refreshTimeStamp)
                .builder();
    }

    /**
     * This applies the same rule as the banner, so a non-positive refresh value becomes 30.
     */
    public GdtAdConfig getGDTFullScreenConfig(Context context,FragmentActivity activity,ViewGroup adContainer,int refreshTimeStamp,String posId,long indexId){
        return new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_full_screen_video_int)
                .setAdContainer(adContainer)
                .setContext(context)
                .setActivity(activity)
                .setPosId(posId)
                .setIndexId(indexId)
                .setRefreshTimeStamp(refreshTimeStamp <= 0 ? 30 : refreshTimeStamp)
                .builder();
    }
}
