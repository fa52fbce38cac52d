/*
 * Loads a GDT banner into bannerContainer as soon as the activity's data is initialized, and again
 * on each refresh. testGDTBannerAd builds an AdvMsgModel from literal ids. loadGDTBannerAd starts
 * the SDK if needed and resolves missing permissions. loadAd then builds the banner config and
 * starts the load. The container is hidden when the ad closes and shown again on the next load,
 * and onDestroy releases the loader's ad.
 */
package com.evlavo.adBase.ui.gdt;

import android.view.View;
import android.widget.FrameLayout;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTBannerCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.PermissionCheck;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class GDTBannerActivity extends AdBaseActivity {
    private static final String TAG = "MainActivity";

    private FrameLayout mBannerContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdt_banner;
    }

    @Override
    protected void initView() {
        mBannerContainer = findViewById(R.id.bannerContainer);
    }

    @Override
    protected void initData() {
        testGDTBannerAd();
    }

    @Override
    protected void initListener() {

    }

    protected void testGDTBannerAd() {//腾讯banner
        AdvMsgModel advBean = new AdvMsgModel();
        advBean.setAdAppId("YOUR_GDT_APP_ID");
        advBean.setAdCodeId("YOUR_GDT_BANNER_POS_ID");
        advBean.setAdFirmId(ServerConifg.TYPE_AD_GDT);
        advBean.setAdTypeId(ServerConifg.AD_TYPE_BANNER);

        loadGDTBannerAd(advBean);
    }

    /**
     * 加载 广点通 banner信息
     */

    private void loadGDTBannerAd(AdvMsgModel advBean) {
        ToastUtil.showLog("DefaultAdvBean = " + advBean);
        if (!GDTSdkInitHelper.isInited()) {//SDK没初始化重新初始化一下
            GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), advBean.getAdAppId());
        }

        List<String> lacksPermissions = PermissionCheck.getGDTlacksPermissions(mContext);

        // A null or empty list means no permission is missing, so the ad loads at once.
        if (lacksPermissions != null && lacksPermissions.size() > 0) {
            String[] permissions = new String[lacksPermissions.size()];
            lacksPermissions.toArray(permissions);
            // When PermissionTimer refuses, only a toast appears, saying requests resume after 48
            // hours, and no ad is loaded.
            boolean ifNecessary = PermissionTimer.ifNecessaryGDTRequestPermission();
            if (ifNecessary) {
                new RxPermissions(mContext)
                        .request(permissions)
                        .subscribe(granted -> {
                            // RxPermissions emits true only when every requested permission was
                            // granted; any refusal stops the load with a toast.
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
        // The config receives the container, 30, and the model's code and index ids;
        // AdConfigInitMgr decides how they are applied.
        GdtAdConfig adParams = AdConfigInitMgr.get().
                getGDTBannerConfig(mContext, this, mBannerContainer, 30,
                        advBean.getAdCodeId(), advBean.getAdIndexId());
        mBannerContainer.setVisibility(View.VISIBLE);//关闭后刷新时重新显示
        GDTAdLoader.get().loadAdv(adParams, new GDTBannerCallback() {
            @Override
            public void onAdClose() {
                if (mBannerContainer != null) {
                    mBannerContainer.setVisibility(View.GONE);//设置为隐藏
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors reach the user through ToastUtil.error with the SDK's code and message;
                // the other events are ignored.
                ToastUtil.error(mContext.getApplicationContext(), code, message);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
    }

    /**
     * The View parameter fits an android:onClick handler. Each call rebuilds the model and reruns
     * the whole SDK, permission and load path.
     */
    public void reFreshBannerAd(View view) {
        testGDTBannerAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.showLog("onDestroy(),releaseAd");
        // Frees the ad held by GDTAdLoader when this screen is destroyed.
        GDTAdLoader.get().releaseAd();
    }
}
