/*
 * Loads a splash ad into ad_container and falls back to the placeholder layout when the ad cannot
 * run. initData builds an advert model from constants and passes it to testLoadGDTsplashAd. That
 * method initialises the SDK when needed, then checks the permissions PermissionCheck reports as
 * lacking: it requests them, gives up, or loads straight away. loadGDTSplash hands the container
 * and the isFullscreen flag to GDTAdLoader. Its callback sends dismiss, skip and error events to
 * hideAdview and records clicks and countdown ticks in fields.
 */
package com.evlavo.adBase.ui.gdt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTSplashCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.PermissionCheck;
import com.evlavo.utils.PermissionTimer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class GDTSplashActivity extends AdBaseActivity {

    private FrameLayout mAdCntainer;
    private FrameLayout mPlaceHolderContainer;
    private LinearLayout mBottomContent;
    /**
     * Set to true by onAdClicked and never cleared within this class.
     */
    private boolean isAdClicked;
    private boolean isFullscreen; // 填充模式：true表示全屏，false表示半屏。
    /**
     * Overwritten on every onADTick with the value the SDK reports.
     */
    private long skipTimestamp; // 剩余倒计时，单位毫秒
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdt_splash;
    }

    @Override
    protected void initView() {
        mAdCntainer = findViewById(R.id.ad_container);
        mPlaceHolderContainer = findViewById(R.id.place_holder_container);
        mBottomContent = findViewById(R.id.ll_content);
        // Only ever set to true, so hideAdview always reveals mBottomContent and the loader config
        // always gets setFullScreen(true).
        isFullscreen = true;
    }

    @Override
    protected void initData() {
        testGDTSplashAd();
    }

    @Override
    protected void initListener() {

    }

    /**
     * The model is built in code instead of read from DbHelper, so the splash always uses this
     * code id, app id, firm type and splash ad type.
     */
    protected void testGDTSplashAd() {
        AdvMsgModel advBean = new AdvMsgModel();
        advBean.setAdCodeId("2001447730515391");
        advBean.setAdAppId("YOUR_GDT_APP_ID");
        advBean.setAdFirmId(ServerConifg.TYPE_AD_GDT);
        advBean.setAdTypeId(ServerConifg.AD_TYPE_SPLASH);
        testLoadGDTsplashAd(advBean);
    }

    protected void testLoadGDTsplashAd(AdvMsgModel advMsgModel) {
        // Initialisation runs only when the helper reports it has not happened yet, using this
        // model's app id; later launches reuse the existing setup.
        if (!GDTSdkInitHelper.isInited())
            GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), advMsgModel.getAdAppId());
        // A null or empty list goes to the else branch, which loads the ad without asking for
        // anything.
        List<String> permission = PermissionCheck.getGDTlacksPermissions(mContext);
        if (permission != null && permission.size() > 0) {
            // toArray fills the presized array, giving RxPermissions the String array it takes.
            String[] permissionArray = new String[permission.size()];
            permissionArray = permission.toArray(permissionArray);
            // When PermissionTimer says not to ask now, the ad is abandoned and the placeholder
            // shown rather than loading without the permissions.
            boolean ifNecessaryGDTRequestPermission = PermissionTimer.ifNecessaryGDTRequestPermission();
            if (ifNecessaryGDTRequestPermission) {
                RxPermissions rxPermissions = new RxPermissions(mContext);
                // request emits one combined result that is true only if every permission in the
                // array was granted, so a single denial hides the ad instead of loading it.
                rxPermissions
                        .request(permissionArray)
                        .subscribe(
                                (granted) -> {
                                    if (granted) {
                                        loadGDTSplash(advMsgModel);
                                    } else {
                                        hideAdview();
                                    }
                                });
            } else {
                hideAdview();
            }

        } else {
            loadGDTSplash(advMsgModel);
        }
    }

    private void showAdvView() {
    }

    /**
     * Shared fallback for a refused permission, an error, a skip or a dismissal. The ad container
     * is hidden behind null checks and the placeholder is shown; the bottom content appears only
     * in full-screen mode.
     */
    private void hideAdview() {
        if (mAdCntainer != null)
            mAdCntainer.setVisibility(View.GONE);
        if (mPlaceHolderContainer != null)
            mPlaceHolderContainer.setVisibility(View.VISIBLE);
        if (isFullscreen)
            mBottomContent.setVisibility(View.VISIBLE);
    }

    /**
     * The model's code id becomes the position id, and the logo resource and this activity go into
     * the config; all outcome handling lives in the callback below.
     */
    private void loadGDTSplash(AdvMsgModel advMsgModel) {
        GdtAdConfig gdtSplashConfig = new GdtAdConfig.Builder()
                .setType(GdtTypeConfigs.GdtAdType.type_splash_screen_int)
                .setAdContainer(mAdCntainer)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(advMsgModel.getAdCodeId())
                .setFullScreen(isFullscreen)
                .setLogoRes(R.mipmap.ad_ic_launcher)
                .builder();
        // Dismiss, skip and error all end in hideAdview, so any way the splash finishes leaves the
        // placeholder showing.
        GDTAdLoader.get().loadAdv(gdtSplashConfig, new GDTSplashCallback() {
            @Override
            public void onShow() {
                showAdvView();
            }

            @Override
            public void onADLoaded(long expireTime) {

            }

            @Override
            public void onAdClicked() {
                isAdClicked = true;
            }

            @Override
            public void onADDismissed() {
                hideAdview();
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onAdSkip() {
                hideAdview();
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onError(int code, String msg) {
                hideAdview();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Keeps only the latest remaining time; earlier ticks are overwritten.
                skipTimestamp = millisUntilFinished;
            }

        });
    }
}
