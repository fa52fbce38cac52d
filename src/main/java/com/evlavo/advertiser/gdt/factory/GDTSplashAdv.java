/*
 * Fetches a GDT splash ad into a container view from the config and shows it, either full screen
 * with an app logo or in normal mode. initParams copies the container, context, Activity, logo and
 * full-screen flag from the config, and catchError rejects a missing value. loadAd then builds the
 * SplashAD through getSplashAd before starting the fetch. SDK events are forwarded to a
 * GDTSplashCallback, and clicks and load failures are also reported to the server. A successful
 * load signals onADLoaded and onShow to the callback and reports a bidding result.
 */
package com.evlavo.advertiser.gdt.factory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;
import com.evlavo.advertiser.gdt.callback.GDTSplashCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.gdt.util.DemoUtil;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 功能描述：广点通开屏广告实现类
 */
public class GDTSplashAdv extends AbstarctGDTAdFacroty {


    private SplashAD mSplashAD;
    private ViewGroup mContainer;
    private GDTSplashCallback mCallback;
    private boolean mIsFullScreen;
    private int mLogoRes;

    public GDTSplashAdv(GdtAdConfig abstractAdConfig) {
        super(abstractAdConfig);
    }

    @Override
    public void loadCallback(GDTAdBaseCallback callback) {
        // Only a splash-type config starts loading. A callback that is not a GDTSplashCallback is
        // left unset, and the else branch can notify only a callback stored by an earlier call.
        if(mConfig!=null && mConfig.getType() == GdtTypeConfigs.GdtAdType.type_splash_screen_int){
            this.mPosId = mConfig.getPosId();
            if (callback != null && callback instanceof GDTSplashCallback) {
                this.mCallback = (GDTSplashCallback) callback;
            }
            startLoad();
        }else{
            if(mCallback!=null){
                mCallback.onAdSkip();
            }
        }


    }

    @Override
    protected void initParams(){
        if(mConfig.getAdContainer()!=null){
            mContainer = mConfig.getAdContainer();
        }
        if(mConfig.getContext() !=null){
            mContext = mConfig.getContext();
        }
        if(mConfig.getActivity()!=null){
            mActivity = mConfig.getActivity();
        }
        // A logo id is copied only when positive. Otherwise mLogoRes stays 0, which catchError
        // treats as no logo in full-screen mode.
        if(mConfig.getLogoRes()>0){
            mLogoRes = mConfig.getLogoRes();
        }
        mIsFullScreen = mConfig.isFullScreen();

    }

    @Override
    protected boolean catchError() {

        // Checks run in the order container, Activity, context, then logo. The first failure
        // reports code 0 and returns true.
        if(mContainer==null){
            if(mCallback!=null){
                mCallback.onError(0,"adContainer 为null");
            }
            return true;
        }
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

        // Full-screen mode needs a developer logo, which getSplashAd sets on the ad.
        if(mIsFullScreen && mLogoRes ==0){
            if(mCallback!=null){
                mCallback.onError(0,"请填充App的logo");
            }


            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // Timeout and token are passed as null, so getSplashAd takes the untokenized constructor
        // with a timeout of 0.
        mSplashAD   = getSplashAd(mActivity, mPosId, null, null, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    ToastUtil.showLog("onADDismissed()");
                    if(mCallback!=null){
                        mCallback.onADDismissed();
                    }

                }

                @Override
                public void onNoAD(AdError error) {
                    ToastUtil.showLog("onADPresent()");
                    if(mCallback!=null){
                        mCallback.onError(error.getErrorCode(),error.getErrorMsg());
                    }
                    AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FAILED,mConfig.getIndexId());
                }

                @Override
                public void onADPresent() {
                    ToastUtil.showLog("onADPresent()");
                }

                @Override
                public void onADClicked() {
                    // When the ad has an ext map, its clickUrl entry is appended to the logged
                    // text.
                    String extra = "";
                    if (mSplashAD.getExt() != null) {
                       extra = extra+ mSplashAD.getExt().get("clickUrl");
                    }
                    ToastUtil.showLog("onADClicked() :"+extra);
                    if(mCallback!=null){
                        mCallback.onAdClicked();
                    }

                    AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_CLICK,mConfig.getIndexId());
                }

                @Override
                public void onADTick(long l) {
                    ToastUtil.showLog("onADTick() : "+l);
                    if(mCallback!=null){
                        mCallback.onADTick(l);
                    }
                }

                @Override
                public void onADExposure() {
                    ToastUtil.showLog("onADExposure()");
                }

                @Override
                public void onADLoaded(long l) {
                    ToastUtil.showLog("onADLoaded() :"+l);
                    // A load is reported to the callback as both onADLoaded, with the SDK's value,
                    // and onShow.
                    if(mCallback!=null){
                        mCallback.onADLoaded(l);
                        mCallback.onShow();
                    }
                    // 广告加载成功回调
                    reportBiddingResult(mSplashAD);
                }
            });

        if(mSplashAD == null){
            if(mCallback!=null){
                mCallback.onError(1000,"SplashAD为空请检查配置");
            }
            return;
        }
            // The field is assigned before either fetch starts, so listener methods that read
            // mSplashAD use this ad. Full-screen mode uses the full-screen fetch.
            if(mIsFullScreen) {
                mSplashAD.fetchFullScreenAndShowIn(mContainer);
            }else {
                mSplashAD.fetchAndShowIn(mContainer);
            }

    }

    /**
     * Showing is done by the fetch-and-show call in loadAd, so this hook does nothing.
     */
    @Override
    protected void showAd() {

    }

    /**
     * 获取开屏广告
     * @param token 竞价Token
     */
    protected SplashAD getSplashAd(Activity activity, String posId, Integer timeout,String token,
                                    SplashADListener listener) {
        ToastUtil.showLog("getSplashAd: BiddingToken " + token);
        // This local variable shadows the field; only the caller stores the result in the field.
        SplashAD mSplashAD;
        // An empty or null token selects the four-argument constructor with the timeout or 0. A
        // token selects the constructor that takes it, with the two extra arguments null.
        if (TextUtils.isEmpty(token)) {
            mSplashAD = timeout == null ? new SplashAD(activity, posId, listener, 0)
                    : new SplashAD(activity, posId, listener,  timeout);
        } else {
            mSplashAD = new SplashAD(activity, posId, listener,
                     timeout == null ? 0 : timeout, null, null, token);
        }
        // The logo is set only in full-screen mode, where catchError has already required a
        // nonzero id.
        if(mIsFullScreen){
            mSplashAD.setDeveloperLogo(mLogoRes);
        }
        return mSplashAD;
    }



    @Override
    public void onDestroy() {

    }

    /**
     * 媒体向优量汇进行竞价竞争情况的回传
     */
    private void reportBiddingResult(final SplashAD ad) {
        // Works the same as the rewarded-video bidding report: a loss or win notification with the
        // fixed values shown, or nothing for any other DemoUtil setting.
        if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            // 媒体上报竞败信息
            ad.sendLossNotification(100, 1, "WinAdnID");
        } else if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            // 媒体上报竞胜信息
            ad.sendWinNotification(200);
        }
    }
}
