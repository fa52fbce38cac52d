/*
 * Shows an interstitial ad for the first stored advert of the interstitial type and tells the host
 * "ad_finish" through a DCUniMPJSCallback taken from the launching intent. The callback is
 * unpacked before the advert check, so the early-exit path and the close handler use the same
 * field. With no advert or an empty code id it notifies the host and finishes; otherwise it
 * installs the ad callback and runs initView, initData and initListener.
 */
package com.evlavo.project.adui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evlavo.adBase.ui.tt.CsjInterstitialActivity;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.tt.callbacks.CsjInterstitialCallback;
import com.evlavo.utils.ToastUtil;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Interstitial ad screen. It sends "ad_finish" to the host on close, or straight away when no
 * advert of type 8 with a code id is stored.
 */
public class AdInterstitialActivity extends CsjInterstitialActivity {

    /**
     * Set by onAdClicked and read in onAdDismiss; it starts false for each activity instance.
     */
    private boolean mIsAdClicked = false;
    private DCUniMPJSCallback dcUniMPJSCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_NEW_INTERSITITAL);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getBundleExtra("dcUniMPJSCallback");
            if (bundle != null) {
                dcUniMPJSCallback = bundle.getParcelable("dcUniMPJSCallback");
            }
        }
        if (bean == null || TextUtils.isEmpty(bean.getAdCodeId())) {
            // dcUniMPJSCallback is only assigned when intent and bundle are non-null, so the
            // callback check is what decides whether the host hears "ad_finish".
            if (intent != null && bundle != null && dcUniMPJSCallback != null) {
                dcUniMPJSCallback.invoke("ad_finish");
            }
            this.finish();
            return;
        }

        callback = new CsjInterstitialCallback() {
            @Override
            public void onAdDismiss() {
                ToastUtil.showLog("csj --->onAdDismiss()");
                if (mIsAdClicked) {

                }
            }

            @Override
            public void onAdClicked(int interactionType) {
                mIsAdClicked = true;
                ToastUtil.showLog("csj --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("csj --->onAdSkip()");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("csj --->onAdClose()");
                // The host is notified before finish(), so it hears "ad_finish" while this
                // activity is still open.
                if (dcUniMPJSCallback != null) {
                    dcUniMPJSCallback.invoke("ad_finish");
                }
                finish();
            }

            @Override
            public void onError(int code, String message) {

            }
        };

        initView();
        initData();
        initListener();
    }
}
