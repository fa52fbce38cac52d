/*
 * Drives the launch screen: it fills in the hooks of BaseSplashActivity for layout, views, the
 * policy dialog, analytics and DC SDK start-up, and loading a splash ad from one of three ad
 * networks. Each loader starts its network's SDK with the advert's app id, builds a config bound
 * to flAdContainer, and hands it a callback that shows or hides the ad view and leaves for the
 * home page on skip, error, timeout or dismissal. The Csj and Ks paths leave through
 * readGoHomePage and record skips in isSkipAd. The GDT path may first ask for missing permissions
 * and calls goHomePage directly, which moves on to UniActivity.
 */
package com.evlavo.project.adui;

import android.util.Log;
import android.widget.FrameLayout;

import com.evlavo.adBase.base.BaseSplashActivity;
import com.evlavo.adBase.mmkv.MmkvMgr;
import com.evlavo.adBase.webview.WebActivity;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTSplashCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsSplashCallback;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjSplashCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.helper.SecondAgreementHelper;
import com.evlavo.project.R;
import com.evlavo.project.activity.UniActivity;
import com.evlavo.project.app.UNIUniApplication;
import com.evlavo.project.constants.AppConfig;
import com.evlavo.statusbar.StatusBarUtils;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PermissionCheck;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class SplashActivity extends BaseSplashActivity {


    private static final String TAG = "SplashActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setFullView(this).setTextBlack(false);
        // Both containers must be found here because every splash loader below passes
        // flAdContainer into its ad config.
        flAdContainer = findViewById(R.id.fl_ad_container);
        flPlaceHolderContainer = findViewById(R.id.fl_place_holder_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void showPolicyDialog() {
        // Showing a dialog on a finishing or destroyed activity can fail on Android, so the method
        // does nothing then, and also when mContext is null.
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        // The flag is stored before the dialog appears, so it is set even if the user never
        // answers.
        MmkvMgr.get().setBooleanValue("show_policy", true);
        SecondAgreementHelper.showFirstAgreement(this, new SecondAgreementHelper.PolicyCallback() {
            @Override
            public void onUserPolicy() {
                // Both links open WebActivity with a fixed title and a URL from AppConfig; the
                // user agreement and the privacy policy use separate constants.
                WebActivity.onStart(SplashActivity.this, "用户协议", AppConfig.USER_AGREEMENT);
            }

            @Override
            public void onPrivacy() {
                WebActivity.onStart(SplashActivity.this, "隐私政策", AppConfig.PRIVACY_POLICY);
            }
        });
    }

    @Override
    protected void initMobPolicy() {

    }

    @Override
    protected void umengInit() {
        // preInit comes before init, and the session continue window is 60 * 1000 = 60000 ms, one
        // minute.
        UMConfigure.preInit(SplashActivity.this, null, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setSessionContinueMillis(60 * 1000L);
        UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void initDCSdk() {
        // The boolean result is only logged; this method does nothing else with it, whether it is
        // true or false.
        boolean b = UNIUniApplication.getInstance().dcsdkInit();
        Log.d("", "initDCSdk b = " + b);

    }

    @Override
    protected void loadCSJsplashAd(AdvMsgModel advMsgModel) {
        ToastUtil.showLog("flAdContainer = " + flAdContainer);
        // The SDK is started with the advert's own app id and package name before the permission
        // request and before the config that uses its code id and index id.
        CsjSdkInitHelper.init(mContext.getApplicationContext(),advMsgModel.getAdAppId(),advMsgModel.getPackageName());
        PermissionTimer.csjRequestPermissionIfNecessary(mContext, advMsgModel);

        CsjAdConfig ttSplashConfig = AdConfigInitMgr.get().getTTSplashConfig(mContext, this, flAdContainer, advMsgModel.getAdCodeId(), advMsgModel.getAdIndexId());
        CsjAdLoader.get().loadAdv(ttSplashConfig, new CsjSplashCallback() {

            @Override
            public void onTimeout() {
                ToastUtil.showLog("csj --->onTimeout()");
                readGoHomePage();
            }

            @Override
            public void onAdTimeOver() {
                ToastUtil.showLog("csj --->onAdTimeOver()");
            }

            @Override
            public void onShow() {
                SplashActivity.this.showAdvView();
            }

            @Override
            public void onHide() {
                SplashActivity.this.hideAdvView();
            }

            @Override
            public void onAdClicked(int interactionType) {
                ToastUtil.showLog("csj --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("csj --->onAdSkip()");
                // When readGoHomePage returns true the skip is handled there; only otherwise is
                // isSkipAd set.
                if (readGoHomePage()) {
                    return;
                }
                isSkipAd = true;
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("csj --->onAdClose()");
            }

            @Override
            public void onError(int code, String s) {
                ToastUtil.showLog("csj --->onError ,code :" + code + " ,message :" + s);
                CSJToast.showError(mContext.getApplicationContext(), code, s);
                // Errors are logged and shown through CSJToast before taking the same
                // readGoHomePage exit as a timeout.
                readGoHomePage();
            }
        });
    }

    @Override
    protected void loadKSsplashAd(AdvMsgModel advMsgModel) {

        ToastUtil.showLog("flAdContainer = " + flAdContainer);
        KsSdkInitHelper.initSdk(mContext.getApplicationContext(), advMsgModel.getAdAppId(), advMsgModel.getPackageName());

        // The code id must be a decimal string, so "1234" becomes 1234L; a non-numeric id makes
        // Long.valueOf throw NumberFormatException before any load. posId is reused for the click
        // and failure reports below.
        long posId = Long.valueOf(advMsgModel.getAdCodeId());
        KsAdConfig ksSplashAdConfig = AdConfigInitMgr.get().getKsSplashAdConfig(this, this, flAdContainer, posId, advMsgModel.getAdIndexId());
        KsAdLoader.get().loadAdv(ksSplashAdConfig, new KsSplashCallback() {
            @Override
            public void showAdvView() {
                ToastUtil.showLog("showAdvView()");
                SplashActivity.this.showAdvView();
            }

            @Override
            public void hideAdvView() {
                ToastUtil.showLog("hideAdvView()");
                SplashActivity.this.hideAdvView();
            }

            @Override
            public void skip() {
                ToastUtil.showLog("skip()");
                if (readGoHomePage()) {
                    return;
                }
                isSkipAd = true;
            }

            @Override
            public void manualSkip() {
                ToastUtil.showLog("manualSkip()");
                // This calls the callback's own skip(), so a manual skip goes through
                // readGoHomePage and then sets isSkipAd even when that call returned true.
                skip();
                isSkipAd = true;
            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
                AdRequestUtils.get().reportAdData(SplashActivity.this,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_CLICK, posId);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
                // An error first takes the skip path, then reports STATUS_PLAY_FAILED with posId.
                skip();

                AdRequestUtils.get().reportAdData(SplashActivity.this,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FAILED, posId);
            }
        });
    }

    @Override
    protected void loadGDTsplashAd(AdvMsgModel advMsgModel) {
        ToastUtil.showLog("flAdContainer = " + flAdContainer);

        GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), advMsgModel.getAdAppId());

        List<String> lackPermissions = PermissionCheck.getGDTlacksPermissions(mContext);
        // A missing-permissions list that is null or empty loads the ad at once.
        if (lackPermissions != null && lackPermissions.size() > 0) {
            String[] permissions = new String[lackPermissions.size()];
            lackPermissions.toArray(permissions);

            // When ifNecessaryGDTRequestPermission returns false, no request is made and the app
            // goes straight home without an ad.
            boolean b = PermissionTimer.ifNecessaryGDTRequestPermission();
            if (b) {
                new RxPermissions(mContext)
                        .request(permissions)
                        .subscribe(grant -> {
                            if (grant) {
                                loadGDTSplash(advMsgModel);
                            } else {
                                goHomePage();
                            }
                        });
            } else {
                goHomePage();
            }
        } else {
            loadGDTSplash(advMsgModel);
        }
    }

    private void loadGDTSplash(AdvMsgModel advMsgModel) {
        // The false flag and the launcher icon are passed as given to the GDT config, together
        // with the advert's code id and index id.
        GdtAdConfig gdtSplashConfig = AdConfigInitMgr.get().getGDTSplashConfig(mContext, this, flAdContainer, false, R.mipmap.ad_ic_launcher, advMsgModel.getAdCodeId(), advMsgModel.getAdIndexId());
        GDTAdLoader.get().loadAdv(gdtSplashConfig, new GDTSplashCallback() {

            @Override
            public void onShow() {
                SplashActivity.this.showAdvView();
            }

            @Override
            public void onAdClicked() {
                isAdClicked = true;
            }

            @Override
            public void onADDismissed() {
                // Dismissal goes through GDTGoHomePage, while skip and error call goHomePage.
                GDTGoHomePage();
            }

            @Override
            public void onAdSkip() {
                isSkipAd = true;
                goHomePage();
            }

            @Override
            public void onError(int code, String msg) {
                goHomePage();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Each tick overwrites skipTimestamp with the remaining milliseconds, so it holds
                // the last value the SDK reported.
                skipTimestamp = millisUntilFinished;
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onHide() {

            }
        });
    }

    @Override
    protected void goHomePage() {
        // Hands UniActivity to readyGoThenKill; the GDT permission and callback paths in this
        // class call this method directly.
        readyGoThenKill(UniActivity.class);
    }
}
