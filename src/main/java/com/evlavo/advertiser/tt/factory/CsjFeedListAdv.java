/*
 * Requests up to three express feed ads for a feed-list config and hands them to a
 * CsjFeedListCallback, wrapped in proxies and not yet rendered. An optional LoadMoreRecyclerView,
 * given in the constructor or later by setListView, is told that loading has finished when the
 * request returns, on success or on error. loadCallback checks the type, keeps the callback and
 * calls startLoad. initParams copies context and activity from the config, catchError rejects
 * either one when missing, and loadAd sends the request.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.adapter.LoadMoreRecyclerView;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFeedListCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流列表
 */

public class CsjFeedListAdv extends AbstarctCsjAdFacroty {
    private TTNativeExpressAd mTTAd;
    /**
     * Optional; every use checks for null, so loading works without a list view.
     */
    private LoadMoreRecyclerView mListView;
    private int mWidth = 350;
    private int mHeight = 350;

    private FragmentActivity mActivity;
    private Context mContext;
    private CsjFeedListCallback mCallback;

    public CsjFeedListAdv(CsjAdConfig builder) {
        super(builder);
    }

    public CsjFeedListAdv(CsjAdConfig builder,
                          LoadMoreRecyclerView listView) {
        super(builder);
        mListView = listView;

    }

    public void setListView(LoadMoreRecyclerView listView) {
        mListView = listView;
    }


    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        // Only a feed-list config starts a load; a null config can only signal skip to a callback
        // stored by an earlier call.
        if (mConfig != null) {
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_feed_list_ad_int) {
                mPosId = mConfig.getPosId();
                if (null != callback && callback instanceof CsjFeedListCallback) {
                    mCallback = (CsjFeedListCallback) callback;
                }
                startLoad();
            }
        } else {
            if (null != mCallback) {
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
    protected void initParams() {
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        // Context is checked before activity; a failure reports code 0, then onAdSkip, and stops
        // the load.
        if (mContext == null) {
            if (null != mCallback) {
                mCallback.onError(0, "上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        if (mActivity == null) {
            if (null != mCallback) {
                mCallback.onError(0, "窗口类 Activity为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // Three ads are requested per load at width 350 and height 0; the code id ends as mPosId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfig.getPosId())
                .setSupportDeepLink(true)
                .setCodeId(mPosId) //广告位id
                .setAdCount(3) //请求广告数量
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次广告请求用途为预加载
                .setExpressViewAcceptedSize(mWidth, 0)
                .build();
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("code : " + code + " ; msg :" + msg);
                CSJToast.showError(mContext.getApplicationContext(), code, msg);
                // The list's loading state is closed before the callback hears of the error.
                if (mListView != null) {
                    mListView.setLoadingFinish();
                }
                if (mCallback != null) {
                    mCallback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                ToastUtil.showLog("onNativeExpressAdLoad() ");
                // Loading is marked finished before the empty check, so the list leaves its
                // loading state even when no ad came back.
                if (mListView != null) {
                    mListView.setLoadingFinish();
                }
                // An empty result only shows a toast; the callback is not told.
                if (ads == null || ads.isEmpty()) {
                    CSJToast.show(mContext.getApplicationContext(), "on FeedAdLoaded: ad is null!");
                    return;
                }
                // No listeners are bound and render is not called here; the proxies hold the ads
                // as they were loaded.
                List<TTNativeAdProxy> ttNativeAdProxyList = new ArrayList<>();
                for (TTNativeExpressAd expressAd : ads) {
                    ttNativeAdProxyList.add(new TTNativeAdProxy(expressAd));
                }
                if (mCallback != null) {
                    mCallback.onFeedAdLoad(ttNativeAdProxyList);
                }
            }
        });
    }


}
