/*
 * Loads a Tencent GDT banner through the base class's startLoad sequence and places it into a
 * caller-supplied container. loadCallback checks the config type, takes the position id and
 * callback, and then startLoad runs initParams, catchError and loadAd in that order. getBanner
 * builds a UnifiedBannerView only once, wires its listener so SDK events reach the
 * GDTBannerCallback, and reports failures and clicks through AdRequestUtils. onDestroy releases
 * the view.
 */
package com.evlavo.advertiser.gdt.factory;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;
import com.evlavo.advertiser.gdt.callback.GDTBannerCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Function: 优量汇 banner提供者 辅助加载banner
 */

public class GDTBannerAdv extends AbstarctGDTAdFacroty{

    /**
     * Created lazily by getBanner and reused on later loads; onDestroy destroys it but leaves the
     * reference set.
     */
    private UnifiedBannerView bv;
    private GDTBannerCallback mCallback;
    private ViewGroup mAdContainer;//广告加载成功后放入的容器

    public GDTBannerAdv(GdtAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(GDTAdBaseCallback callback) {

        // A skip notice reaches mCallback only if an earlier call already stored one, because this
        // call's callback is assigned further down.
        if(mConfig==null||mConfig.getType()!=GdtTypeConfigs.GdtAdType.type_banner_ad_int){
            //配置为空或广告类型不符，跳过
            if(mCallback!=null){
                mCallback.onAdSkip();
            }
            return;
        }

        this.mPosId = mConfig.getPosId();

        // A callback of any other GDTAdBaseCallback subtype is ignored, and the previously stored
        // one stays in place.
        if(callback!=null && callback instanceof GDTBannerCallback){
            this.mCallback = (GDTBannerCallback)callback;
        }
        startLoad();
    }
    @Override
    protected void initParams() {
        // Each field is overwritten only when the config holds a non-null value, so values from an
        // earlier load survive a config that lacks them.
        if(mConfig.getContext()!=null){
            this.mContext = mConfig.getContext();
        }
        if(mConfig.getActivity()!=null){
            this.mActivity = mConfig.getActivity();
        }
        if(mConfig.getAdContainer()!=null){
            this.mAdContainer = mConfig.getAdContainer();
        }
    }

    @Override
    protected boolean catchError() {
        // The checks run in a fixed order, and only the first missing item is reported, always
        // with error code 0.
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
        if(mAdContainer==null){
            if(mCallback!=null){
                mCallback.onError(0,"mAdContainer 广告容器类为null");
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // The instance comes from getBanner, so repeated loads call loadAD on the same banner
        // rather than creating a new one.
        bv = getBanner();
        bv.loadAD();
    }


    /**
     * 获取横幅广告view的实例
     *
     */
    private UnifiedBannerView getBanner() {
        // When a banner exists, it is returned as is, without being re-added to the container and
        // without its refresh interval being set again.
        if (bv != null) {
            return bv;
        }
        if (bv != null) {
            mAdContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(mActivity, mPosId,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        if (mCallback != null) {
                            mCallback.onError(adError.getErrorCode(),adError.getErrorMsg());
                        }
                        //上报播放失败
                        AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),
                                ServerConifg.STATUS_PLAY_FAILED,mConfig.getIndexId());
                    }

                    @Override
                    public void onADReceive() {
                        ToastUtil.showLog("onADReceive,广告加载成功回调，表示广告相关的资源已经加载完毕，Ready To Show");
                    }

                    @Override
                    public void onADExposure() {
                        ToastUtil.showLog("onADExposure,广告曝光时发起的回调");
                    }

                    @Override
                    public void onADClosed() {
                        ToastUtil.showLog("onADClosed,当广告关闭时调用");
                        if(mCallback!=null){
                            mCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        ToastUtil.showLog("onADClicked,当广告点击时发起的回调，由于点击去重等原因可能和平台最终的统计数据有差异");
                        if(mCallback!=null){
                            mCallback.onAdClicked();
                        }
                        //上报点击回调
                        AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),
                                ServerConifg.STATUS_PLAY_CLICK,mConfig.getIndexId());
                    }

                    @Override
                    public void onADLeftApplication() {
                        ToastUtil.showLog("onADLeftApplication,由于广告点击离开 APP 时调用");
                        if(mCallback!=null){
                            mCallback.onADLeftApplication();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onADOpenOverlay() {
                        ToastUtil.showLog("onADOpenOverlay,当广告打开浮层时调用，如打开内置浏览器、内容展示浮层，一般发生在点击之后");
                        if(mCallback!=null){
                            mCallback.onADOpenOverlay();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onADCloseOverlay() {
                        ToastUtil.showLog("onADCloseOverlay,浮层关闭时调用");
                        if(mCallback!=null){
                            mCallback.onADCloseOverlay();
                        }
                    }
                });

        // The container is cleared first so that only this banner is shown in it.
        mAdContainer.removeAllViews();
        mAdContainer.addView(bv, getUnifiedBannerLayoutParams());

        // The refresh interval is taken unchanged from the config, and it is applied only when the
        // banner is first created.
        bv.setRefresh(mConfig.getRefreshTimeStamp());
        return bv;
    }

    /**
     * banner广告长12.8  高2
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The width is the full screen width and the height is width / 6.4, rounded, which matches
        // the 12.8:2 ratio; for example, 1080 px wide gives 1080 / 6.4 = 168.75, rounded to 169
        // px.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }


    @Override
    public void onDestroy() {
        if(bv!=null){
            bv.destroy();
        }
    }

    @Override
    protected void showAd() {

    }
}
