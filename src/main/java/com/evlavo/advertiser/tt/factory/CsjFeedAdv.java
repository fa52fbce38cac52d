/*
 * Loads one express feed ad for a feed-type config, renders it and puts the rendered view into the
 * config's container, replacing whatever the container held. loadCallback checks the type, keeps
 * the callback and calls the inherited startLoad. initParams copies context, activity and
 * container from the config, catchError rejects a missing context or activity, and loadAd requests
 * the ad. When the ad arrives it is stored in mTTAd, and bindAdListener attaches interaction,
 * dislike and, for download ads, download listeners; only then is render called. The caller hears
 * about clicks and errors, but a successful render only changes the container.
 */
package com.evlavo.advertiser.tt.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFeedCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.dialog.DislikeDialog;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

import java.util.List;

/**
 * 信息流
 */

public class CsjFeedAdv extends AbstarctCsjAdFacroty {
    private TTNativeExpressAd mTTAd;
    /**
     * Makes the download-active log appear once per instance; it is never reset, so a later
     * download on the same instance logs nothing.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Width passed to the request as the accepted express view size; the height is sent as 0.
     */
    private int mWidth = 350;
    private int mHeight = 350;

    private FragmentActivity mActivity;
    private CsjFeedCallback mCallback;
    private Context mContext;
    /**
     * Time of the render call, used only to log how long rendering took.
     */
    private long startTime = 0;
    /**
     * Receives the rendered view and is cleared on load error and on a dislike choice; when the
     * config gives none, the rendered view is not shown anywhere.
     */
    private ViewGroup mAdContainer;

    public CsjFeedAdv(CsjAdConfig builder
    ) {
        super(builder);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        if(mConfig!=null){
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_feed_ad_int) {
                mPosId = mConfig.getPosId();
                if (null != callback && callback instanceof CsjFeedCallback) {
                    mCallback = (CsjFeedCallback) callback;
                }
                startLoad();
            }
        }else {
            if (null!=mCallback){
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

    /**
     * 初始化加载参数
     */
    @Override
    protected void initParams() {
        // Values are copied only when non-null, so a container from an earlier config stays if the
        // new config has none.
        if (mConfig.getContext() != null) {
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null) {
            mActivity = mConfig.getActivity();
        }
        if (mConfig.getAdContainer() != null) {
            mAdContainer = mConfig.getAdContainer();
        }
    }

    /**
     * 捕获非法参数错误
     */
    protected boolean catchError() {
        // Context is checked before activity; either one missing reports code 0 through onError,
        // then onAdSkip, and returns true. The container is not checked.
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
        // Only one ad is requested, at width 350 and height 0 for the express view; the code id
        // ends as mPosId after first being set from the config.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(mConfig.getPosId())
                .setSupportDeepLink(true)
                .setCodeId(mPosId) //广告位id
                .setAdCount(1) //请求广告数量
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次广告请求用途为预加载
                .setExpressViewAcceptedSize(mWidth, 0)
                .build();
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);

        mTTAdNative.loadNativeExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors reach the caller as render failures do, then toast and clear the
                // container.
                if (mCallback != null) {
                    mCallback.onError(i, s);
                }
                CSJToast.showError(mContext.getApplicationContext(), i, s);
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Nothing is reported for an empty result; the callback gets neither success nor
                // error.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept. Listeners are bound before render so that its outcome
                // reaches them, and startTime is taken just before render for the duration log.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ToastUtil.showLog("广告被点击");
                if (mCallback != null) {
                    mCallback.onAdClicked(type);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                ToastUtil.showLog("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render time is logged as now minus startTime, e.g. a failure 850 ms after render
                // logs 850.
                ToastUtil.showLog(msg + ", code:" + code + " ,render fail:" + (System.currentTimeMillis() - startTime));
                if (mCallback != null) {
                    // Message and code are swapped into onError(code, msg) order, then a toast
                    // shows the same error.
                    mCallback.onError(code, msg);
                }
                CSJToast.showError(mContext.getApplicationContext(), code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ToastUtil.showLog("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                ToastUtil.showLog("渲染成功");
                // The container is emptied first so it holds only this ad's view; without a
                // container the rendered view is dropped, and the callback is not told of the
                // success either way.
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(view);
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4 为下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        //下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                ToastUtil.showLog("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastUtil.showLog("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showLog("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showLog("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ToastUtil.showLog("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtil.showLog("点击安装");
            }
        });
    }

    /**
     * With customStyle true, the ad gets a DislikeDialog built from its dislike info, and nothing
     * is set when that info has no filter words; otherwise the default template dislike is bound
     * to mActivity. Both paths empty the container when the user picks a reason.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    ToastUtil.showLog("点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mAdContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    ToastUtil.showLog("点击了为什么看到此广告");
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ToastUtil.showLog("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mAdContainer.removeAllViews();
                // enforce only adds a log line; the container has already been emptied either way.
                if (enforce) {
                    ToastUtil.showLog("NativeExpressActivity 模版信息流 sdk强制移除View ");
                }
            }

            @Override
            public void onCancel() {
                ToastUtil.showLog("点击取消 ");
            }
        });
    }

    /**
     * Does the same as onRelease: destroys the held ad if one was loaded.
     */
    protected void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
