/*
 * Loads draw-style express feed ads for a draw-type config and reports results through a
 * CsjDrawCallback. loadCallback checks the config type, keeps the callback and runs startLoad.
 * startLoad copies context and activity from the config, stops in catchError if either is missing,
 * and otherwise calls loadAd. loadAd requests three ads and hands them, wrapped in proxies, to the
 * callback at once. It then attaches video and interaction listeners to each ad and renders it, so
 * render results arrive later, one ad at a time.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.adapter.DrawListAdapter;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjDrawCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流
 */

public class CsjDrawAdv extends AbstarctCsjAdFacroty {
    private TTNativeExpressAd mTTAd;
    private DrawListAdapter mAdapter;

    private FragmentActivity mActivity;
    private Context mContext;
    /**
     * Set only by loadCallback when the passed callback is a CsjDrawCallback; every report in this
     * class is skipped while it is null.
     */
    private CsjDrawCallback mCallback;

    public void setAdapter(DrawListAdapter adapter) {
        mAdapter = adapter;
    }

    public CsjDrawAdv(CsjAdConfig builder
    ) {
        super(builder);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if (mConfig != null) {
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_draw_ad_int) {
                mPosId = mConfig.getPosId();
                if (null != callback && callback instanceof CsjDrawCallback) {
                    mCallback = (CsjDrawCallback) callback;
                }
                startLoad();
            }
        } else {
            if(null!=mCallback){
                mCallback.onAdSkip();
            }
        }
    }

    @Override
    public void onRelease() {

        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    protected void startLoad() {
        initParams();
        if (catchError()) {
            return;
        }
        loadAd();

    }

    /**
     * 初始化加载参数
     */
    @Override
    protected void initParams() {
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
    }

    /**
     * 捕获非法参数错误
     */
    protected boolean catchError() {
        if (mContext == null) {
            if(null!=mCallback){
                mCallback.onError(0,"上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        if (mActivity == null) {
            if(null!=mCallback){
                mCallback.onError(0,"窗口类 Activity为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // The code id is set twice, first from the config and then from mPosId, which loadCallback
        // copied from the same config; three ads are requested per load, marked as preload.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(mConfig.getPosId())
                .setSupportDeepLink(true)
                .setCodeId(mPosId) //广告位id
                .setAdCount(3) //请求广告数量
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次广告请求用途为预加载
                .build();
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);
        mTTAdNative.loadExpressDrawFeedAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("code : " + code + " ; msg :" + message);
                CSJToast.showError(mContext.getApplicationContext(), code, message);
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                ToastUtil.showLog("onNativeExpressAdLoad()");
                // An empty or null result only shows a toast; the callback gets neither
                // onFeedAdLoad nor onError.
                if (ads == null || ads.isEmpty()) {
                    CSJToast.show(mContext.getApplicationContext(), "on FeedAdLoaded: ad is null!");
                    return;
                }
                // All ads are wrapped and delivered together before any has rendered; each ad's
                // render outcome follows later through onRenderSuccess or onError.
                List<TTNativeAdProxy> ttNativeAdProxyList = new ArrayList<>();
                for (TTNativeExpressAd expressAd : ads) {
                    ttNativeAdProxyList.add(new TTNativeAdProxy(expressAd));
                }
                if (mCallback != null) {
                    mCallback.onFeedAdLoad(ttNativeAdProxyList);
                }

                for (TTNativeExpressAd ad : ads) {
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                        }

                        @Override
                        public void onVideoError(int i, int i1) {
                            if (mCallback != null) {
                                // The second video error value is sent as the message text, e.g.
                                // values 3 and 7 reach the callback as onError(3, "7").
                                mCallback.onError(i, "" + i1);
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                        }

                        @Override
                        public void onVideoAdPaused() {
                        }

                        @Override
                        public void onVideoAdContinuePlay() {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onVideoAdComplete() {
                        }

                        @Override
                        public void onClickRetry() {
                            ToastUtil.showLog(" onClickRetry !");
                        }
                    });
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (mCallback != null) {
                                mCallback.onAdClicked(i);
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            ToastUtil.showLog(" onAdShow !");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            if (mCallback != null) {
                                // The SDK gives message then code; they are swapped into
                                // onError(code, message) order.
                                mCallback.onError(i, s);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            ToastUtil.showLog("onRenderSuccess,渲染成功");
                            if (mCallback != null) {
                                // A fresh proxy wraps the same ad, so it is a different object
                                // from the one handed over in onFeedAdLoad for this ad.
                                TTNativeAdProxy ttNativeAdProxy = new TTNativeAdProxy(ad);
                                mCallback.onRenderSuccess(ttNativeAdProxy);
                            }
                        }
                    });
                    // render runs after both listeners are set, so its result reaches them.
                    ad.render();
                }

            }
        });
    }

}
