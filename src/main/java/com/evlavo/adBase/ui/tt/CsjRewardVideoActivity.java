/*
 * Activity with no layout of its own that loads a reward video as soon as its views are set up. It
 * initializes the SDK if needed, builds a reward config through AdConfigInitMgr and passes it with
 * the callback field to the shared CsjAdLoader. It releases that loader's ad when destroyed.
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

public class CsjRewardVideoActivity extends BaseCommonNoLayoutActivity {

    protected AdvMsgModel advertModel;
    protected CsjAdBaseCallback callback;

    protected boolean mRewardVerifyStatus = false;

    @Override
    protected void initView() {
        // The load starts here, so advertModel and callback must be set before initView runs.
        loadRewardAd();
    }

    protected void loadRewardAd(){
        ToastUtil.showLog("csj reward defaultAdvBean :"+advertModel);
        // A null model ends the load silently, without calling the callback.
        if (advertModel == null) {
            return;
        }

        // The SDK is initialized lazily with the application context and the app id and package
        // from the model.
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), advertModel.getAdAppId(), advertModel.getPackageName());
        }

        // Passing this as the FragmentActivity argument needs this activity to be a
        // FragmentActivity.
        CsjAdConfig config = AdConfigInitMgr.get().getTTRewardConfig(mContext,this,advertModel.getAdCodeId(),advertModel.getAdIndexId());

        CsjAdLoader.get().loadAdv(config,callback);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the ad held by the shared loader singleton, whichever screen loaded it.
        CsjAdLoader.get().releaseAd();
    }

    @Override
    protected void initListener() {

    }
}
