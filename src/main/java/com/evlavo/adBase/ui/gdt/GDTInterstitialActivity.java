/*
 * Loads a GDT interstitial each time goLoadInterstitialAd is triggered; nothing is loaded when the
 * activity is created. It builds an AdvMsgModel from literal ids and starts the SDK if it is not
 * yet initialized. It then requests missing permissions when PermissionTimer allows, builds an
 * interstitial-type GdtAdConfig directly and hands it to GDTAdLoader. Callback events are only
 * logged, and onDestroy releases the loader's ad.
 */
package com.evlavo.adBase.ui.gdt;

import android.view.View;

import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTInterstitialCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.PermissionCheck;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class GDTInterstitialActivity extends AdBaseActivity {
    private static final String TAG = "GDTInterstitialActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdt_interstitial;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The View parameter fits an android:onClick handler, and each call starts a fresh load.
     */
    public void goLoadInterstitialAd(View view) {
        testGDTIntersitialAd();
    }

    protected void testGDTIntersitialAd() {
        AdvMsgModel advBean = new AdvMsgModel();
        advBean.setAdAppId("YOUR_GDT_APP_ID");
        advBean.setAdCodeId("YOUR_GDT_INTERSTITIAL_POS_ID");
        advBean.setAdFirmId(ServerConifg.TYPE_AD_GDT);
        advBean.setAdTypeId(ServerConifg.AD_TYPE_INTERSITITIAL);

        loadGDTIntersitialAd(advBean);
    }

    /**
     * 加载 广点通 插屏信息
     */
    private void loadGDTIntersitialAd(AdvMsgModel advBean) {
        ToastUtil.showLog("DefaultAdvBean = " + advBean);
        if (!GDTSdkInitHelper.isInited()) {//SDK没初始化重新初始化一下
            GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), advBean.getAdAppId());
        }

        List<String> lacksPermissions = PermissionCheck.getGDTlacksPermissions(mContext);
        // A null or empty list means no permission is missing, so loading proceeds immediately.
        if (lacksPermissions != null && lacksPermissions.size() > 0) {
            String[] permissions = new String[lacksPermissions.size()];
            lacksPermissions.toArray(permissions);
            // When PermissionTimer refuses, the user only sees a toast saying requests resume
            // after 48 hours, and no ad is loaded.
            boolean ifNecessary = PermissionTimer.ifNecessaryGDTRequestPermission();
            if (ifNecessary) {
                new RxPermissions(mContext)
                        .request(permissions)
                        .subscribe(granted -> {
                            // RxPermissions emits true only if every requested permission was
                            // granted.
                            if (granted) {
                                loadAd(advBean);
                            } else {
                                ToastUtil.s(mContext.getApplicationContext(), "权限被拒绝");
                            }
                        });
            } else {
                ToastUtil.s(mContext.getApplicationContext(), "超过48小时候才可继续请求权限");
            }
        } else {
            loadAd(advBean);
        }
    }


    private void loadAd(AdvMsgModel advBean) {
        // loadAd reads only the code id from advBean.
        GdtAdConfig adParams = new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_interstitial_ad_int)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(advBean.getAdCodeId())
                .builder();
        // Render, click, leave-application and close events each write one log line; error and
        // skip do nothing.
        GDTAdLoader.get().loadAdv(adParams, new GDTInterstitialCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onADLeftApplication() {
                ToastUtil.showLog("onADLeftApplication");
            }

            @Override
            public void onAdClicked() {
                ToastUtil.showLog("onAdClicked");
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onRenderSuccess() {
                ToastUtil.showLog("onRenderSuccess");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ad held by GDTAdLoader when this screen is destroyed.
        GDTAdLoader.get().releaseAd();
    }

}
