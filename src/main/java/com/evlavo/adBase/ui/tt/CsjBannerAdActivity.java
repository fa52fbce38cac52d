/*
 * Lets a user load a banner ad into a layout container on demand. loadBannerAd reads the first
 * stored banner advert record and initialises the ad SDK from that record's app id and package
 * name if it is not yet running. It then builds a banner config bound to the container and the
 * record's size, and hands it to the shared CsjAdLoader singleton with a callback that only logs
 * events. onDestroy asks the same singleton to release the loaded ad.
 */
package com.evlavo.adBase.ui.tt;

import android.view.View;
import android.widget.FrameLayout;

import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjBannerCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.utils.ToastUtil;

public class CsjBannerAdActivity extends AdBaseActivity {

    private FrameLayout adContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_csj_banner_ad;
    }

    @Override
    protected void initView() {
        adContainer = findViewById(R.id.banner_container);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs.
     */
    public void loadBannerAd(View view) {
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_BANNER, "banner");
        ToastUtil.showLog("csj banner defaultAdvBean :" + defaultAdvBean);
        // Without a stored banner record there is no app id or code id, so nothing is initialised
        // or requested.
        if (defaultAdvBean == null) {
            return;
        }
        // The SDK is initialised lazily here, from the same record that supplies the ad ids.
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadBannerAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), defaultAdvBean.getAdAppId(), defaultAdvBean.getPackageName());
        }
        // The record's height is passed before its width in this call.
        CsjAdConfig adConfig = AdConfigInitMgr.get().getTTBannerConfig(mContext, this, adContainer,
                defaultAdvBean.getAdCodeId(), defaultAdvBean.getAdIndexId(), defaultAdvBean.getHeight(), defaultAdvBean.getWidth());
        CsjAdLoader.get().loadAdv(adConfig, new CsjBannerCallback() {

            @Override
            public void onDisLike(String tag) {
                ToastUtil.showLog("dialike :" + tag);
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked(int type) {
                ToastUtil.showLog("onAdClicked() ");
            }

            @Override
            public void onError(int code, String msg) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded ad through the shared loader after the base class teardown.
        CsjAdLoader.get().releaseAd();
    }
}
