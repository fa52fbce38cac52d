package com.evlavo.advertiser.gdt.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.gdt.config.GdtAdConfig;

/**
 * Function: 优量汇广告基础功能抽象类  辅助完成广告的请求定制  回调等
 */

public abstract class AbstarctGDTAdFacroty implements GdtAdvInterface {

    private static final String TAG = "AbstarctCsjAdFacroty";

    protected String mPosId;               /** 广告位id*/
    protected FragmentActivity mActivity;  /** 上下文 用于配饰广告加载 需生命周期 */
    protected Context mContext;            /** 普通上下文  用于加载出错时取消等*/
    protected GdtAdConfig mConfig;          /** 广点通广告的配置*/

    /**
     * Only stores the config; each subclass checks it for null and ad type in loadCallback, then
     * startLoad runs initParams, catchError and loadAd in that order and stops early if catchError
     * reports a problem.
     */
    public AbstarctGDTAdFacroty(GdtAdConfig config){
        this.mConfig = config;
    }

    /**
     * @desc 启动加载功能
     */
    protected void startLoad(){
        //初始化参数
        initParams();
        //异常捕捉
        if(catchError())return;
        //加载广告
        loadAd();
    }

    /**
     * @desc 初始化参数
     */
    protected abstract void initParams();

    /**
     * @desc 异常捕捉
     * return true 异常存在 false异常不存在
     */
    protected abstract boolean catchError();

    /**
     *@desc 加载广告
     */
    protected abstract void loadAd();

    /**
     * @desc 显示广告
     */
    protected abstract void showAd();

}
