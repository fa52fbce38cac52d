/*
 * Requests a full-screen video ad as soon as the view is set up, with no layout of its own.
 * loadFullScreenAd uses the protected bean for the SDK app id, code id and index id, and hands the
 * protected callback to the shared CsjAdLoader singleton; onDestroy releases the ad.
 */
package com.evlavo.adBase.ui.tt;

import com.evlavo.adBase.base.BaseCommonNoLayoutActivity;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjFullScreenCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.utils.ToastUtil;

public class CsjFullScreenAdActivity extends BaseCommonNoLayoutActivity {

    /**
     * Nothing in this class assigns bean or callback, so they must be set before initView runs the
     * load; while bean is null the load only logs and returns.
     */
    protected   AdvMsgModel bean;
    protected   CsjFullScreenCallback callback;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        loadFullScreenAd();
    }

    protected void loadFullScreenAd() {
        ToastUtil.showLog("csj full defaultAdvBean :" + bean);
        if (bean == null) {
            return;
        }
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadFeedAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());
        }
        CsjAdConfig adConfig = new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_full_screen_video_int)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(bean.getAdCodeId())
                .setIndexId(bean.getAdIndexId())
                .builder();

        CsjAdLoader.get().loadAdv(adConfig,callback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CsjAdLoader.get().releaseAd();
    }

}
