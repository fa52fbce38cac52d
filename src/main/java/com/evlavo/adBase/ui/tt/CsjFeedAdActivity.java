/*
 * Loads a single feed ad into a container on button request. Both public entry points clear the
 * container and then run loadFeedAd. That method reads the first stored feed advert record and
 * initialises the ad SDK from it when needed. It then builds a feed config bound to the container
 * and passes it to the shared CsjAdLoader singleton with a callback that only logs. onDestroy
 * releases the ad through that singleton.
 */
package com.evlavo.adBase.ui.tt;

import android.view.View;
import android.widget.FrameLayout;

import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjFeedCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.utils.ToastUtil;

public class CsjFeedAdActivity extends AdBaseActivity {

    private FrameLayout mAdContainer;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdj_feed_ad;
    }

    @Override
    protected void initView() {
        mAdContainer = findViewById(R.id.feed_container);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs; clearing
     * first leaves the container empty for the new load.
     */
    public void loadImageFeedAd(View view) {
        mAdContainer.removeAllViews();
        loadFeedAd();
    }

    /**
     * Runs the same steps as loadImageFeedAd.
     */
    public void loadVideoFeedAd(View view) {
        mAdContainer.removeAllViews();
        loadFeedAd();
    }

    private void loadFeedAd() {
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_FEED);
        ToastUtil.showLog("csj feed defaultAdvBean :" + defaultAdvBean);
        // No stored feed record means no app id or position id, so the load is skipped.
        if (defaultAdvBean == null) {
            return;
        }
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadFeedAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), defaultAdvBean.getAdAppId(), defaultAdvBean.getPackageName());
        }
        // The container is passed inside the config rather than filled by this class, and no index
        // id is set here.
        CsjAdConfig adConfig = new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_feed_ad_int)
                .setAdContainer(mAdContainer)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(defaultAdvBean.getAdCodeId())
                .builder();

        CsjAdLoader.get().loadAdv(adConfig, new CsjFeedCallback() {

            @Override
            public void onDisLike(String tag) {
                ToastUtil.showLog("onDisLike(),name : " + tag);
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdSkip() ");
            }

            @Override
            public void onAdClicked(int type) {
                ToastUtil.showLog("onAdClicked() ,type :" + type);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded ad through the shared loader after the base class teardown.
        CsjAdLoader.get().releaseAd();
    }
}
