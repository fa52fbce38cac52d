/*
 * Loads a full-screen video ad when tv_p_ad is tapped. loadKsFullscreenAd reads the first stored
 * advert of the full-screen type and initialises the SDK from it if needed. It then builds a
 * config from the advert's code id and index id and logs each playback event.
 * loadKsFullscreenAd_old instead sets the callback on the builder and passes the fixed id from
 * getPosId at load time. RewardVideoActivity opens this screen after a reward video closes.
 */
package com.evlavo.adBase.ui.ks;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsFullScreenVideoCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.ToastUtil;

public class FullScreenAdActivity extends AdBaseActivity {
    private static final String TAG = "FullScreenAdActivity";

    TextView tvPAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen_ad;
    }

    @Override
    protected void initView() {
        tvPAd = findViewById(R.id.tv_p_ad);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each tap repeats the whole lookup, init and load sequence.
        tvPAd.setOnClickListener(v -> loadKsFullscreenAd());

    }

    @Deprecated
    private void loadKsFullscreenAd_old() {
        // Builds the config by hand: portrait orientation and the callback go on the builder, and
        // the position id is supplied at load time instead of in the config.
        KsAdConfig config = new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_full_screen_video_int)
                .setPortrait(true)
                .setActivity(this)
                .setCallback(new KsFullScreenVideoCallback() {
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
                    public void onSkippedVideo() {
                        ToastUtil.showLog("onSkippedVideo()");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
                    }
                })
                .build();
        KsAdLoader.get().loadAdv(config, getPosId());
    }

    private void loadKsFullscreenAd() {

        ToastUtil.showLog("loadKsFullscreenAd ------>start");
        // Takes the first stored advert of the full-screen type; its code id becomes the position
        // id below.
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_FULLsCREEN);
        ToastUtil.showLog("loadKsFullscreenAd,defaultAdvBean = " + defaultAdvBean);
        // Nothing stored for this type means the tap shows nothing beyond the two log lines.
        if(defaultAdvBean==null){
            return;
        }
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(getApplicationContext(),defaultAdvBean.getAdAppId(),defaultAdvBean.getPackageName());
        }
        // Long.valueOf parses the stored code id string. A null or non-numeric value throws
        // NumberFormatException here, before any load starts.
        KsAdConfig config = AdConfigInitMgr.get().getKsFullScreenConfig(this, Long.valueOf(defaultAdvBean.getAdCodeId()), defaultAdvBean.getAdIndexId());
        // The callback only logs, so the activity stays as it is whatever the outcome.
        KsAdLoader.get().loadAdv(config,  new KsFullScreenVideoCallback() {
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
            public void onSkippedVideo() {
                ToastUtil.showLog("onSkippedVideo()");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
            }
        });
    }


    /**
     * Fixed id used only by loadKsFullscreenAd_old.
     */
    private long getPosId() {
        return  90009002;
    }

}
