/*
 * loadCallback keeps a splash callback and calls startLoad from the base factory. initParams
 * copies the context, activity and container from the config, and catchError signals an error with
 * code 0 and onAdSkip when the context or container is missing. The activity is not checked; it is
 * only passed on to the server reports. loadAd requests a splash sized to the config's width and
 * height, with AD_TIME_OUT as the load timeout, and puts the loaded splash view into the
 * container. onRelease empties that container.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjSplashCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.util.Lg;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;

/**
 * Splash ad for configs of type 1. The splash view fills the configured container; when the ad
 * ends, by its own time or by a skip, the callback hears onHide and then onAdSkip.
 */
public class CsjSplashAdv extends AbstarctCsjAdFacroty {

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    private CsjSplashCallback mCallback;
    private Context mContext;
    private FragmentActivity mActivity;
    private ViewGroup mAdContainer;

    public CsjSplashAdv(CsjAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if (mConfig != null) {
            // A config of any other type is ignored, and no callback is called.
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_splash_screen_int) {
                mPosId = mConfig.getPosId();
                if (callback instanceof CsjSplashCallback) {
                    mCallback = (CsjSplashCallback) callback;
                }
                startLoad();
            }
        } else {
            // mCallback is set only in the branch above, so here it is null unless an earlier call
            // on this object stored one.
            if (mCallback != null) {
                mCallback.onAdSkip();
            }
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
        // Like the other fields, the container is only overwritten with a non-null value.
        if (mConfig.getAdContainer() != null) {
            mAdContainer = mConfig.getAdContainer();
        }
    }

    @Override
    protected boolean catchError() {
        if (mContext == null) {
            if (mCallback != null) {
                mCallback.onError(0, "上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        if (mAdContainer == null) {
            if (mCallback != null) {
                mCallback.onError(0, "广告容器 container为null");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // Unlike the reward video, this slot sets an express view size, taken from the config's
        // width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mConfig.getWidth(), mConfig.getHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error is logged, passed to the callback and then reported to the server as
                // STATUS_PLAY_FAILED.
                Lg.error(code, message);
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onTimeout() {
                // A timeout calls onTimeout rather than onError, but is reported with the same
                // STATUS_PLAY_FAILED as an error.
                if (mCallback != null) {
                    mCallback.onTimeout();
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad ends the load silently, with no callback and no report.
                if (ad == null) {
                    return;
                }
                // The listener is bound before the view is added, so the show event that follows
                // reaches it.
                bindAdListener(ad);
                // The container is cleared first, so the splash view is its only child.
                mAdContainer.removeAllViews();
                // The splash view fills the container in both width and height.
                mAdContainer.addView(ad.getSplashView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, AD_TIME_OUT);
    }

    private void bindAdListener(TTSplashAd ad) {
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mCallback != null) {
                    mCallback.onAdClicked(type);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
            }

            @Override
            public void onAdShow(View view, int type) {
                // Showing is passed to the callback as onShow but not reported to the server.
                ToastUtil.showLog("csj splash onAdShow");
                if (mCallback != null) {
                    mCallback.onShow();
                }
            }

            @Override
            public void onAdSkip() {
                // The skip is reported before the callback hears onHide and then onAdSkip.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_SKIP, mConfig.getIndexId());
                if (mCallback != null) {
                    mCallback.onHide();
                    mCallback.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                // A natural end is reported as STATUS_PLAY_FINISH, and the callback then hears
                // onAdTimeOver, onHide and onAdSkip in that order; a skip leaves out onAdTimeOver.
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(), ServerConifg.STATUS_PLAY_FINISH, mConfig.getIndexId());
                if (mCallback != null) {
                    mCallback.onAdTimeOver();
                    mCallback.onHide();
                    mCallback.onAdSkip();
                }
            }
        });
    }

    @Override
    public void onRelease() {
        // Removes the splash view but keeps the container, so it can be reused for another load.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }
}
