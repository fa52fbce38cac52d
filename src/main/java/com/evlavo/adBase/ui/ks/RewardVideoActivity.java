/*
 * Loads a reward video ad when onClick runs and opens FullScreenAdActivity once the video is
 * closed, chaining the two test screens. loadRewardVideoAd takes the first stored advert of the
 * reward type and initialises the SDK from it if needed. It then builds a config with a false flag
 * plus the advert's code id and index id. loadRewardVideoAd_old builds the config by hand with
 * setUseCallback(false) and loads with the fixed id from getPosId. ButterKnife.bind runs after the
 * base onCreate.
 */
package com.evlavo.adBase.ui.ks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsRewardVideoCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.ToastUtil;

public class RewardVideoActivity extends AdBaseActivity {

    CheckBox cbOrientation;
    TextView tvPAd;
    TextView tvRAd;
    private boolean isCbChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_video_ad;
    }

    @Override
    protected void initView() {
        cbOrientation = findViewById(R.id.cb_orientation);
        tvPAd = findViewById(R.id.tv_p_ad);
        tvRAd = findViewById(R.id.tv_r_ad);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Public with a View parameter, the signature a layout onClick attribute needs; every view
     * routed here starts a new reward load.
     */
    public void onClick(View view) {
        loadRewardVideoAd();
    }

    @Deprecated
    private void loadRewardVideoAd_old() {

         // Builder variant: the type, activity and callback go on the config with
         // setUseCallback(false), and the fixed id is passed at load time.
         KsAdConfig config = new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_reward_video_int)
                .setActivity(this)
                 .setUseCallback(false)
                .setCallback(new KsRewardVideoCallback() {
                    @Override
                    public void onAdPlayStart() {
                        ToastUtil.showLog("onAdPlayStart()");
                    }

                    @Override
                    public void onAdPlayEnd() {
                        ToastUtil.showLog("onAdPlayEnd()");
                    }

                    @Override
                    public void onAdClick() {
                        ToastUtil.showLog("onAdClick()");
                    }

                    @Override
                    public void onRewardVerify() {
                        ToastUtil.showLog("onRewardVerify()");
                    }

                    @Override
                    public void onClose() {
                        ToastUtil.showLog("onClose()");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
                    }
                }).build();
         KsAdLoader.get().loadAdv(config,getPosId());

    }

    private void loadRewardVideoAd() {

        ToastUtil.showLog("loadRewardVideoAd ------>start");
        // Takes the first stored advert of the reward type; its app id and package name drive
        // initialisation, and its code id and index id drive the config.
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_REWOARD);
        ToastUtil.showLog("loadRewardVideoAd,defaultAdvBean = " + defaultAdvBean);
        // Nothing stored for this type: return before any SDK call, leaving only the log lines.
        if(defaultAdvBean==null){
            return;
        }
        // Initialises only when the helper reports it has not happened yet, so repeated clicks
        // reuse the existing setup.
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(getApplicationContext(),defaultAdvBean.getAdAppId(),defaultAdvBean.getPackageName());
        }
         // The boolean passed is false. The code id string is parsed with Long.valueOf, so a null
         // or non-numeric value throws NumberFormatException before the load.
         KsAdConfig config = AdConfigInitMgr.get().getKsRewardAdConfig(this,false, Long.valueOf(defaultAdvBean.getAdCodeId()), defaultAdvBean.getAdIndexId());
        KsAdLoader.get().loadAdv(config, new KsRewardVideoCallback() {
            @Override
            public void onAdPlayStart() {
                ToastUtil.showLog("onAdPlayStart()");
            }

            @Override
            public void onAdPlayEnd() {
                ToastUtil.showLog("onAdPlayEnd()");
            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onRewardVerify() {
                ToastUtil.showLog("onRewardVerify()");
            }

            // Closing the video hands over to the full-screen test screen, where a tap loads the
            // next ad.
            @Override
            public void onClose() {
                ToastUtil.showLog("onClose()");
                Intent intent = new Intent(RewardVideoActivity.this, FullScreenAdActivity.class);
                startActivity(intent);
            }

            // Errors are only logged; no follow-up screen opens, because only onClose starts
            // FullScreenAdActivity.
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
            }
        });
    }


    /**
     * Fixed id used only by loadRewardVideoAd_old.
     */
    private long getPosId() {
        return 90009001L;
    }

}
