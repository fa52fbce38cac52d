/*
 * Loads one banner express ad from the ad SDK and shows it in a container supplied by the caller.
 * loadCallback checks the config type and stores the callback, then the inherited startLoad runs
 * initParams, catchError and loadAd in that order. initParams copies context, activity, container
 * and size from the config, and catchError rejects a missing container, context or size. On a
 * successful load the first ad is kept, its listeners are bound and render() is called; the
 * rendered view replaces the container's contents. Load and render failures go to the callback's
 * onError and are reported as play-failed, and clicks are reported as play-click.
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
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjBannerCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.advertiser.tt.dialog.DislikeDialog;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

import java.util.List;

public class CsjBannerAdv extends AbstarctCsjAdFacroty{

    /**
     * Stays null unless loadCallback received a CsjBannerCallback; every use is null-checked, so
     * events are then dropped.
     */
    private CsjBannerCallback mCallback;

    private FragmentActivity mActivity;
    private Context mContext;
    private ViewGroup mAdContainer;

    private int width;
    private int height;
    private TTNativeExpressAd mTTAd;
    /**
     * Set when the ad loads; the render-success log prints the elapsed milliseconds. For example,
     * loaded at 1000 and rendered at 1350 logs 350.
     */
    private long startTime = 0;
    /**
     * Ensures the download-in-progress log is written only on the first active event.
     */
    private boolean mHasShowDownloadActive = false;
    private TTAdDislike mTTAdDislike;

    public CsjBannerAdv(CsjAdConfig mConfig) {
        super(mConfig);
    }

    @Override
    public void loadCallback(CsjAdBaseCallback callback) {
        // With no config the passed callback is not stored, so onAdSkip only reaches a callback
        // kept from an earlier call.
        if (mConfig != null){
            // A config of any other type is ignored without any callback.
            if (mConfig.getType() == CsjTypeConfigs.CsjAdType.type_banner_ad_int){

                this.mPosId = mConfig.getPosId();
                // A callback of another interface is not kept, but loading still goes ahead.
                if (callback instanceof CsjBannerCallback){
                    this.mCallback = (CsjBannerCallback) callback;
                }
                //开始加载广告
                startLoad();
            }

        }else{
            if (mCallback != null){
                mCallback.onAdSkip();
            }
        }
    }

    @Override
    public void onRelease() {
        if (mTTAd != null){
            mTTAd.destroy();
        }
    }


    @Override
    protected void initParams() {
        if (mConfig.getContext() != null){
            mContext = mConfig.getContext();
        }
        if (mConfig.getActivity() != null){
            mActivity = mConfig.getActivity();
        }
        if (mConfig.getAdContainer() != null){
            mAdContainer = mConfig.getAdContainer();
        }
        if (mConfig.getWidth() > 0){
            width = mConfig.getWidth();
        }
        if (mConfig.getHeight() > 0){
            height = mConfig.getHeight();
        }
    }

    @Override
    protected boolean catchError() {
        if (mAdContainer == null){
            if (mCallback != null) {
                mCallback.onError(0,"容器为null");
                mCallback.onAdSkip();
            }
            return true;
        }

        if (mContext == null){
            if (mCallback != null) {
                mCallback.onError(0,"上下文context 为null");
                mCallback.onAdSkip();
            }
            return true;
        }

        if (width == 0 || height == 0){
            if (mCallback != null) {
                mCallback.onError(0,"广告尺寸异常，未设置尺寸");
                mCallback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // Requests exactly one ad with deep links allowed, using the configured width and height
        // as the express view size and a normal load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // Each load creates a fresh native loader from the shared SDK manager, tied to the stored
        // context.
        mTTAdNative = CsjSdkInitHelper.get().getAdManager().createAdNative(mContext);
        PermissionTimer.checkPermission(mContext);

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mCallback != null) {
                    mCallback.onError(code,message);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(),
                        ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends here with no callback and no report.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the single ad requested.
                mTTAd = ads.get(0);
                startTime = System.currentTimeMillis();
                bindAdListener(mTTAd);
                // Listeners are bound before render() so that its success or failure event is
                // received.
                showAd();
                ToastUtil.showLog("onNativeExpressAdLoad,load success !");
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // Clicks and render failures are reported to the server; a show is only logged, and the
        // callback's onAdClicked is not called.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ToastUtil.showLog("广告被点击");
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(),
                        ServerConifg.STATUS_PLAY_CLICK, mConfig.getIndexId());
            }

            @Override
            public void onAdShow(View view, int type) {
                ToastUtil.showLog("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (mCallback != null) {
                    mCallback.onError(code,msg);
                }
                AdRequestUtils.get().reportAdData(mActivity, mContext.getApplicationContext(),
                        ServerConifg.STATUS_PLAY_FAILED, mConfig.getIndexId());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ToastUtil.showLog("render suc:" + (System.currentTimeMillis() - startTime));
                // Clearing the container first means a repeated load replaces the banner view
                // instead of stacking a second one.
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Download events are only logged; none of them reach the callback or the server reports.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtil.showLog("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ToastUtil.showLog("安装完成，点击图片打开");
            }
        });
    }

    /**
     * 设置dislike
     *
     * @param ad             ad对象
     * @param customDislike 是否自定义dislike
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customDislike) {
        // This class only calls the method with false, so the default template dialog below is the
        // path in use.
        if (customDislike) {
            //使用自定义Dislike弹窗
            //使用者自己获取filter的数据
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words there is nothing to list, so no custom dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    ToastUtil.showLog("点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mAdContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    //点击了为什么看到此广告
                    ToastUtil.showLog("点击了为什么看到此广告");
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹窗
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ToastUtil.showLog("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mAdContainer.removeAllViews();
                // A forced close by the SDK is only logged; the container was already cleared
                // above.
                if (enforce) {
                    ToastUtil.showLog("模版Banner 穿山甲sdk强制将view关闭了");
                }

            }

            @Override
            public void onCancel() {
                ToastUtil.showLog("点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }

    private void showAd() {
        // Renders the loaded ad, or shows a toast asking to load first. loadAd only calls it after
        // mTTAd is set.
        if (mTTAd != null) {
            mTTAd.render();
        } else {
            CSJToast.show(mContext, "请先加载广告..");
        }
    }


    /**
     * Has the same effect as onRelease but is not part of CsjAdvInterface.
     */
    public void onDestroy() {
        if (mTTAd != null){
            mTTAd.destroy();
        }
    }

}
