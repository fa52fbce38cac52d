/*
 * Loads and shows a Tencent GDT unified interstitial ad. loadCallback checks that the config is an
 * interstitial type, keeps the position id and a GDTInterstitialCallback, and then runs the base
 * startLoad sequence: initParams, catchError, loadAd. getIAD replaces any earlier ad with a new
 * UnifiedInterstitialAD and attaches both an ad listener and a video media listener. When
 * rendering succeeds, the listener calls showAd, so the ad is shown without any separate show call
 * from the caller. Clicks and render failures are reported to the server through AdRequestUtils,
 * and the other SDK events are logged and, where a callback method exists, forwarded.
 */
package com.evlavo.advertiser.gdt.factory;

import android.text.TextUtils;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;
import com.evlavo.advertiser.gdt.callback.GDTInterstitialCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Function: 优量汇插屏广告管理功能
 */

public class GDTInterstitialAdv extends AbstarctGDTAdFacroty {

    public static final int VIDEO_DURATION_SETTING_MIN = 5;
    public static final int VIDEO_DURATION_SETTING_MAX = 60;
    /**
     * Rebuilt on every load by getIAD and read by showAd and onDestroy.
     */
    private UnifiedInterstitialAD iad;
    private GDTInterstitialCallback mCallback;

    public GDTInterstitialAdv(GdtAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(GDTAdBaseCallback callback) {

        //配置
        if(mConfig==null||mConfig.getType()!=GdtTypeConfigs.GdtAdType.type_interstitial_ad_int){
            //配置为空或广告类型不符，跳过
            if(mCallback!=null){
                // Only a callback stored by an earlier call can receive this notice, because the
                // current callback is assigned after this check.
                mCallback.onAdSkip();
            }
            return;
        }

        this.mPosId = mConfig.getPosId();

        // Any other callback type is ignored, so mCallback keeps whatever an earlier call set.
        if(callback!=null && callback instanceof GDTInterstitialCallback){
            this.mCallback = (GDTInterstitialCallback)callback;
        }
        startLoad();
    }

    @Override
    protected void initParams() {
        // Unlike the banner, no ad container is needed here, because the interstitial is shown by
        // the SDK itself.
        if(mConfig.getContext()!=null){
            this.mContext = mConfig.getContext();
        }
        if(mConfig.getActivity()!=null){
            this.mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        // activity is checked before context, and only the first missing one is reported, with
        // code 0.
        if(mActivity==null){
            if(mCallback!=null){
                mCallback.onError(0,"activity 为null");
            }
            return true;
        }
        if(mContext==null){
            if(mCallback!=null){
                mCallback.onError(0,"上下文context 为null");
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // getIAD builds a fresh ad each time, so every loadAd starts a new request instead of
        // reusing the old one.
        iad = getIAD();
        iad.loadAD();
    }

    /**
     * 获取插屏广告视图的实例
     *
     */
    private UnifiedInterstitialAD getIAD() {

        // Any previous ad is closed and destroyed before being replaced, so that two interstitials
        // are never live at once.
        if(iad!=null){
            iad.close();
            iad.destroy();
        }
        // 1.初始化UnifiedInterstitialAD
        if (!TextUtils.isEmpty(mPosId)) {
            iad = new UnifiedInterstitialAD(mActivity, mPosId,
                    new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            ToastUtil.showLog("onADReceive ,广告加载成功 ！建议在 onRenderSuccess 回调之后再调用 show() 展示！");
                        }

                        @Override
                        public void onVideoCached() {
                            ToastUtil.showLog("onVideoCached");

                        }

                        // A no-fill is only forwarded to the callback, and nothing is reported to
                        // the server here, unlike the banner and unlike onRenderFail below.
                        @Override
                        public void onNoAD(AdError adError) {
                            if(mCallback!=null){
                                mCallback.onError(adError.getErrorCode(),adError.getErrorMsg());
                            }
                        }

                        @Override
                        public void onRenderSuccess() {
                            ToastUtil.showLog("onRenderSuccess，建议在此回调后再调用展示方法");
                            // 渲染成功后展示广告
                            showAd();
                            if(mCallback!=null){
                                mCallback.onRenderSuccess();
                            }
                        }

                        @Override
                        public void onRenderFail() {
                            ToastUtil.showLog("onRenderFail");
                            if(mCallback!=null){
                                // Code 1 is used here as a local marker for a render failure,
                                // since the SDK gives no AdError for this event.
                                mCallback.onError(1,"onRenderFail");
                            }
                            //上报播放失败
                            AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_FAILED,mConfig.getIndexId());
                        }

                        @Override
                        public void onADOpened() {
                            ToastUtil.showLog("onADOpened");
                        }

                        @Override
                        public void onADExposure() {
                            ToastUtil.showLog("onADExposure");

                        }

                        @Override
                        public void onADClicked() {
                            ToastUtil.showLog("onADClicked");
                            if(mCallback!=null){
                                mCallback.onAdClicked();
                            }
                            //上报点击回调
                            AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_CLICK,mConfig.getIndexId());
                        }

                        @Override
                        public void onADLeftApplication() {
                            ToastUtil.showLog("onADLeftApplication");
                            if(mCallback!=null){
                                mCallback.onADLeftApplication();
                            }
                        }

                        @Override
                        public void onADClosed() {
                            ToastUtil.showLog("onADClosed");
                            if(mCallback!=null){
                                mCallback.onAdClose();
                            }
                        }

                    });

            // 2. 设置视频播放的监听
            iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                    ToastUtil.showLog("onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    ToastUtil.showLog("onVideoLoading");
                }

                @Override
                public void onVideoReady(long l) {
                    ToastUtil.showLog("onVideoReady, duration = " + l);
                }

                @Override
                public void onVideoStart() {
                    ToastUtil.showLog("onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    ToastUtil.showLog("onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    ToastUtil.showLog("onVideoComplete");
                }

                @Override
                public void onVideoError(AdError adError) {
                    // Video playback errors reach the same onError as load errors, so the caller
                    // cannot tell them apart except by the SDK's error code.
                    if(mCallback!=null){
                        mCallback.onError(adError.getErrorCode(),adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoPageOpen() {
                    ToastUtil.showLog("onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    ToastUtil.showLog("onVideoPageClose");
                }
            });
        }
        return iad;
    }

    /**
     * 设置插屏广告的视频播放参数
     * setAutoPlayMuted 自动播放时是否静音 setDetailPageMuted 详情页播放时是否静音
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        VideoOption videoOption = builder.setAutoPlayMuted(false).setAutoPlayPolicy(0).setDetailPageMuted(false).build();
        // 设置 VideoOption ,SDK 将采用您设置的策略进行视频播放
        iad.setVideoOption(videoOption);
    }

    @Override
    protected void showAd() {
        // The isValid check guards against showing an ad that was never loaded or rendered, or one
        // that is no longer valid; in that case the caller gets error 1000 and a toast is shown.
        if (iad == null || !iad.isValid()) {
            if(mCallback!=null){
                mCallback.onError(1000,"UnifiedInterstitialAD 参数异常");
            }
            ToastUtil.s(mContext.getApplicationContext(), "请加载广告并渲染成功后再进行展示 ！ ");
        } else {
            iad.show();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed, but iad is not cleared, so the next getIAD call will close and
        // destroy it again before building a new one.
        ToastUtil.showLog("ad, onDestroy");
        if (iad != null) {
            iad.destroy();
        }
    }
}
