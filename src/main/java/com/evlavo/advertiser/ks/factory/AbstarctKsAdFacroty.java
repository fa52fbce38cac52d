/*
 * Base for the ad classes: it stores the config that each subclass reads and sends their tips to
 * ToastUtil.showLog.
 */
package com.evlavo.advertiser.ks.factory;

import com.evlavo.utils.ToastUtil;

public abstract class AbstarctKsAdFacroty implements KsAdvInterface{
    private static final String TAG = "AbstarctKsAdFacroty";

    protected KsAdConfig mConfig;

    public AbstarctKsAdFacroty(KsAdConfig config){
        this.mConfig = config;
    }

    protected void showTips(String content){
        ToastUtil.showLog(content);
    }
}
