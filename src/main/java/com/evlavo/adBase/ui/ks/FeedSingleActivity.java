/*
 * Loads one feed ad using the id picked in FeedAdActivity. The stored advert supplies only the app
 * id, package name and index id; the position id comes from the intent. Without a stored advert
 * the method returns before any SDK call, and every callback event is only logged.
 */
package com.evlavo.adBase.ui.ks;

import android.content.Intent;
import android.widget.FrameLayout;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsSingleFeedCallback;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.ToastUtil;

/**
 * Shows one feed ad in feed_container for the "posId" extra, initialising the SDK from the first
 * stored advert of type 1.
 */
public class FeedSingleActivity extends AdBaseActivity {
    private static final String TAG = "FeedSingleActivity";
    private FrameLayout flAdcontainer;
    private long mPosId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_single_ad;
    }

    @Override
    protected void initView() {
        flAdcontainer = findViewById(R.id.feed_container);
        // Points the base class's mContext at this activity.
        mContext = this;
        Intent intent = getIntent();
        // Falls back to 4000000004 when the activity is started without the extra.
        mPosId = intent.getLongExtra("posId", 4000000004L);
    }

    @Override
    protected void initData() {
        testFeedSingle();


    }

    @Override
    protected void initListener() {

    }

    private void testFeedSingle() {
        ToastUtil.showLog("loadRewardVideoAd ------>start");
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_FEED);
        ToastUtil.showLog("loadRewardVideoAd,defaultAdvBean = " + defaultAdvBean);
        // With no stored feed advert there is no app id to initialise with, so loading stops here
        // after the log line above.
        if(defaultAdvBean==null){
            return;
        }
        // Initialises only on first use; later launches reuse the SDK already set up.
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(getApplicationContext(),defaultAdvBean.getAdAppId(),defaultAdvBean.getPackageName());
        }
        // The code id is the position id picked in FeedAdActivity.
        KsAdConfig config = AdConfigInitMgr.get().getKsBannerConfig(FeedSingleActivity.this,FeedSingleActivity.this,flAdcontainer,getAdPosID(),defaultAdvBean.getAdIndexId());
        // Every callback only writes to the log; the screen does not change on show, click,
        // dislike or error.
        KsAdLoader.get().loadAdv(config,  new KsSingleFeedCallback() {

            @Override
            public void onAdDislikeClicked() {
                ToastUtil.showLog("onAdDislikeClicked()");
            }

            @Override
            public void onAdShow() {
                ToastUtil.showLog("onAdShow()");
            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + msg);
            }
        });
    }
    private long getAdPosID() {
        return mPosId;
    }

}
