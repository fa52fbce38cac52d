/*
 * Base for the ad loaders: it holds the config, the position id and the SDK native loader.
 * startLoad fixes the order initParams, then catchError, then loadAd. Subclasses fill in the three
 * steps, and a true result from catchError stops before any SDK request.
 */
package com.evlavo.advertiser.tt.factory;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.evlavo.advertiser.tt.config.CsjAdConfig;

public abstract class AbstarctCsjAdFacroty implements CsjAdvInterface {

    private static final String TAG = "AbstarctCsjAdFacroty";

    protected CsjAdConfig mConfig;
    protected String mPosId;
    protected TTAdNative mTTAdNative;

    public AbstarctCsjAdFacroty(CsjAdConfig config) {
        mConfig = config;
    }

    protected void startLoad(){
        //初始化参数
        initParams();
        //容错处理
        if (catchError()){
            return;
        }
        //加载广告
        loadAd();
    }

    protected abstract void initParams();
    protected abstract boolean catchError();
    protected abstract void loadAd();
}
