/*
 * Shows a full-screen ad for the first stored advert of the full-screen type and reports
 * "ad_finish" to the host through a DCUniMPJSCallback unpacked from the launching intent. If no
 * such advert exists or its code id is empty, the callback fires at once and the activity finishes
 * without building an ad callback. Otherwise the ad callback is assigned, then initView, initData
 * and initListener run in that order, and closing the ad sends "ad_finish" and finishes.
 */
package com.evlavo.project.adui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evlavo.adBase.ui.tt.CsjFullScreenAdActivity;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.callbacks.CsjFullScreenCallback;
import com.evlavo.utils.ToastUtil;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Full-screen ad screen. On close, or when no advert with a code id is stored, it sends
 * "ad_finish" to the host through the callback carried in the intent.
 */
public class AdFullScreenAdActivity extends CsjFullScreenAdActivity {

    private DCUniMPJSCallback dcUniMPJSCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result and an advert with an empty code id are treated alike: both take the early
        // exit below.
        bean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_FULLsCREEN);
        Intent intent = getIntent();
        if (bean == null || TextUtils.isEmpty(bean.getAdCodeId())) {
            if (intent != null) {
                // The callback travels as a Parcelable nested in a Bundle, both under the key
                // "dcUniMPJSCallback"; a missing Bundle or entry leaves the field null and the
                // host is simply not notified.
                Bundle bundle = intent.getBundleExtra("dcUniMPJSCallback");
                if (bundle != null) {
                    dcUniMPJSCallback = bundle.getParcelable("dcUniMPJSCallback");
                    if (dcUniMPJSCallback != null) {
                        dcUniMPJSCallback.invoke("ad_finish");
                    }
                }
            }
            // The return keeps the three init calls below from running when there is no advert to
            // show.
            this.finish();
            return;
        }

        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("dcUniMPJSCallback");
            if (bundle != null) {
                dcUniMPJSCallback = bundle.getParcelable("dcUniMPJSCallback");
            }
        }
        callback = new CsjFullScreenCallback() {
            @Override
            public void onAdClicked(int interactionType) {
                ToastUtil.showLog("onAdClicked() ");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdClicked() ");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");
                // An exception thrown by the host callback is printed here instead of propagating,
                // so finish() still runs.
                try {
                    if (dcUniMPJSCallback != null) {
                        dcUniMPJSCallback.invoke("ad_finish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
