/*
 * Loads a GDT rewarded video each time goLoadRewardAd is triggered. It builds an AdvMsgModel from
 * literal ids and starts the SDK if it is not yet initialized. It then requests missing
 * permissions when PermissionTimer allows and obtains a reward config from AdConfigInitMgr.
 * GDTAdLoader plays the ad and reports errors, reward, click, completion and close through the
 * callback, which logs each event and also shows errors to the user.
 */
package com.evlavo.adBase.ui.gdt;

import android.view.View;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTRewardCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.PermissionCheck;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

public class GDTRewardActivity extends AdBaseActivity {
    private static final String TAG = "MainActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdt_reward;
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
     * The View parameter fits an android:onClick handler, and each call starts a new load.
     */
    public void goLoadRewardAd(View view) {
        testGDTRewardAd();
    }

    protected void testGDTRewardAd() {
        AdvMsgModel advBean = new AdvMsgModel();
        advBean.setAdAppId("YOUR_GDT_APP_ID");
        advBean.setAdCodeId("YOUR_GDT_REWARD_POS_ID");
        advBean.setAdFirmId(ServerConifg.TYPE_AD_GDT);
        advBean.setAdTypeId(ServerConifg.AD_TYPE_REWOARD);

        loadGDTRewardAd(advBean);
    }

    /**
     * 加载 广点通 激励视频信息
     */

    private void loadGDTRewardAd(AdvMsgModel advBean) {
        ToastUtil.showLog("DefaultAdvBean = " + advBean);
        if (!GDTSdkInitHelper.isInited()) {//SDK没初始化重新初始化一下
            GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), advBean.getAdAppId());
        }

        List<String> lacksPermissions = PermissionCheck.getGDTlacksPermissions(mContext);

        // A null or empty list means no permission is missing, so the ad loads directly.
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
                            // granted.
                            if (granted) {
                                loadAd(advBean);
                            } else {
                                ToastUtil.s(mContext.getApplicationContext(), "权限被拒绝");
                            }
                        });
            } else {
                ToastUtil.s(mContext.getApplicationContext(),"超过48小时候才可继续请求权限");
            }
        } else {
            loadAd(advBean);
        }
    }


    private void loadAd(AdvMsgModel advBean) {
        // Unlike the banner, no container is passed; the reward config is built from the context,
        // the activity, and the code and index ids.
        GdtAdConfig adParams = AdConfigInitMgr.get().getGDTRewardConfig(mContext, this,
                advBean.getAdCodeId(), advBean.getAdIndexId());
        GDTAdLoader.get().loadAdv(adParams, new GDTRewardCallback() {
            @Override
            public void onError(int code, String message) {
                // Errors are both logged through ToastUtil.error and shown to the user with the
                // SDK message.
                ToastUtil.error(mContext, code, "gdt --->onError()" + message);
                ToastUtil.s(mContext, "抱歉，视频播放异常：" + message);
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onReward(Map map) {
                ToastUtil.showLog("gdt --->onReward()");
            }

            @Override
            public void onAdClicked() {
                ToastUtil.showLog("gdt --->onAdClicked()");
            }

            @Override
            public void onVideoComplete() {
                ToastUtil.showLog("gdt --->onVideoComplete()");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("gdt --->onAdClose()");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }
}
