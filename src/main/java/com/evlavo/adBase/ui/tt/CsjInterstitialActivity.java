/*
 * Activity with no layout of its own that starts loading an interstitial ad as soon as its views
 * are set up. It reads the ad model and callback fields, initializes the SDK if needed, builds a
 * config through AdConfigInitMgr and hands that config to the shared CsjAdLoader. When the
 * activity is destroyed, the loader's ad is released.
 */
package com.evlavo.adBase.ui.tt;

import com.evlavo.adBase.base.BaseCommonNoLayoutActivity;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.utils.ToastUtil;

public class CsjInterstitialActivity extends BaseCommonNoLayoutActivity {

    protected AdvMsgModel bean;

    protected CsjAdBaseCallback callback;

    private boolean mIsAdClicked = false;

    @Override
    protected void initView() {

        // The load runs from initView, so bean and callback must be assigned before initView runs.
        loadInterstitialAd();

    }

    public void loadInterstitialAd() {
        ToastUtil.showLog("csj interstitial defaultAdvBean :"+bean);
        // With no ad model there is nothing to load, so the screen stays blank and no callback
        // fires.
        if (bean == null) {
            return;
        }

        // The SDK is initialized on demand with the application context and the app id and package
        // from the same model, so the load does not depend on an earlier init.
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());
        }


        // mContext is passed for both the Context and the FragmentActivity parameter, so it must
        // be typed as a FragmentActivity.
        CsjAdConfig config = AdConfigInitMgr.get()
                .getTTNewIntersitialConfig(mContext, mContext,bean.getAdCodeId(),bean.getAdIndexId());


        CsjAdLoader.get().loadAdv(config,callback);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CsjAdLoader is a shared singleton, so this releases whatever ad it currently holds.
        CsjAdLoader.get().releaseAd();
    }

    @Override
    protected void initListener() {

    }
}
