/*
 * Loads an interstitial ad when tv_p_ad is tapped, through this activity's onClick.
 * loadInterstitialAd reads the first stored advert of the interstitial type and initialises the
 * SDK from its app id and package name if needed. It then builds a config from the advert's code
 * id and index id and passes a callback that logs each event. loadInterstitialAd_old instead
 * builds the config directly and loads it with a fixed position id.
 */
package com.evlavo.adBase.ui.ks;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsInterstitialAdCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.ToastUtil;

public class InterstitialAdActivity extends AdBaseActivity implements View.OnClickListener {

    CheckBox cbOrientation;
    TextView tvPAd;
    TextView tvRAd;
    private boolean isCbChecked = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_interstitial_ad;
    }

    @Override
    protected void initView() {
        cbOrientation = findViewById(R.id.cb_orientation);
        tvPAd = findViewById(R.id.tv_p_ad);
        // The listener is set here rather than in initListener. Only tv_p_ad is registered, so
        // every call to this activity's onClick comes from that view.
        tvPAd.setOnClickListener(this);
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
    }

    @Deprecated
    private void loadInterstitialAd_old() {
        // Builder variant: the ad type, activity and callback go on the config, and the fixed id
        // is passed at load time.
        KsAdConfig config = new KsAdConfig.Builder()
                .setType(KsTypeConfigs.type_interstitial_ad_int)
                .setActivity(this)
                .setCallback(new KsInterstitialAdCallback() {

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
                    public void onAdManualClosed() {
                        ToastUtil.showLog("onAdManualClosed()");
                    }

                    @Override
                    public void onAdShow() {
                        ToastUtil.showLog("onAdShow()");
                    }

                    @Override
                    public void onSkip() {
                        ToastUtil.showLog("onSkip()");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
                    }
                }).build();
        KsAdLoader.get().loadAdv(config, 4000000276l);
    }

    public void loadInterstitialAd() {

        ToastUtil.showLog("loadRewardVideoAd ------>start");
        // Takes the first stored advert of the interstitial type; its code id and index id feed
        // the config below.
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_NEW_INTERSITITAL);
        ToastUtil.showLog("loadRewardVideoAd,defaultAdvBean = " + defaultAdvBean);
        // Nothing stored for this type: return before touching the SDK, so a tap then does nothing
        // visible.
        if(defaultAdvBean==null){
            return;
        }
        // Initialises only when the helper reports it has not happened yet; later taps reuse the
        // existing setup.
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(getApplicationContext(),defaultAdvBean.getAdAppId(),defaultAdvBean.getPackageName());
        }
        // The stored code id string is parsed with Long.valueOf; a null or non-numeric value
        // throws NumberFormatException before the load.
        KsAdConfig config = AdConfigInitMgr.get().getKsInterstitialAdConfig(this, Long.valueOf(defaultAdvBean.getAdCodeId()), defaultAdvBean.getAdIndexId());
        ToastUtil.showLog("loadRewardVideoAd ------>end");
        // Every event, including manual close and skip, is only logged; the activity takes no
        // further action.
        KsAdLoader.get().loadAdv(config,  new KsInterstitialAdCallback() {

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
            public void onAdManualClosed() {
                ToastUtil.showLog("onAdManualClosed()");
            }

            @Override
            public void onAdShow() {
                ToastUtil.showLog("onAdShow()");
            }

            @Override
            public void onSkip() {
                ToastUtil.showLog("onSkip()");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
            }
        });


    }


    private long getPosId() {
        return 4000000276L;
    }


    /**
     * The single click handler for views registered with this activity; here that is only tv_p_ad.
     */
    @Override
    public void onClick(View v) {
        loadInterstitialAd();
    }
}
