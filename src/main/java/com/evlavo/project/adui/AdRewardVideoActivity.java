/*
 * Shows a rewarded video for the first stored advert of the reward type and reports "ad_finish" to
 * the host through a DCUniMPJSCallback carried in the launching intent. The callback is unpacked
 * first, so the early exit for a missing advert or empty code id can notify the host before
 * finishing. On the normal path the reward callback is installed, then initView, initData and
 * initListener run. onRewardVerify sets mRewardVerifyStatus, which onAdClose reads when the ad is
 * closed.
 */
package com.evlavo.project.adui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evlavo.adBase.ui.tt.CsjRewardVideoActivity;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.tt.callbacks.CsjRewardCallback;
import com.evlavo.utils.ToastUtil;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class AdRewardVideoActivity extends CsjRewardVideoActivity {

    private DCUniMPJSCallback dcUniMPJSCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other ad screens, the lookup result goes into advertModel rather than bean.
        advertModel = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_REWOARD);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("dcUniMPJSCallback");
            if (bundle != null) {
                dcUniMPJSCallback = bundle.getParcelable("dcUniMPJSCallback");
            }
        }
        if (advertModel == null || TextUtils.isEmpty(advertModel.getAdCodeId())) {
            if (dcUniMPJSCallback != null) {
                dcUniMPJSCallback.invoke("ad_finish");
            }
            //未获取到广告，直接关闭页面
            this.finish();
            return;
        }

        callback = new CsjRewardCallback() {
            @Override
            public void onVideoComplete() {
                ToastUtil.showLog("csj --->onVideoComplete()");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // For example, a verified reward of 10 named coin with error code 0 and message ok
                // logs "verify:true amount:10 name:coin errorCode:0 errorMsg:ok".
                String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                ToastUtil.showLog("csj ---> onRewardVerify() :" + msg);

                // The flag is set whenever this callback fires, whatever the value of
                // rewardVerify.
                mRewardVerifyStatus = true;
            }

            @Override
            public void onAdClicked(int interactionType) {
                ToastUtil.showLog("csj --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("csj --->onAdSkip()");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("csj --->onAdClose()");
                // Both branches send the same "ad_finish" string, so the host gets one signal
                // whether or not a reward was verified; each branch catches exceptions from the
                // host callback so finish() still runs.
                if (mRewardVerifyStatus) {
                    try {
                        if (dcUniMPJSCallback != null) {
                            dcUniMPJSCallback.invoke("ad_finish");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (dcUniMPJSCallback != null) {
                            dcUniMPJSCallback.invoke("ad_finish");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
