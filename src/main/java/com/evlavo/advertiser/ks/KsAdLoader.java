/*
 * Checks the request, asks KsAdFactoryProducer for the matching ad object and starts its load. The
 * two overloads differ only in where the position id and the callback come from.
 */
package com.evlavo.advertiser.ks;

import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.ks.factory.KsAdvInterface;
import com.evlavo.utils.ToastUtil;

public class KsAdLoader {

    private KsAdLoader(){}

    private static class Holder{
        private static KsAdLoader instance = new KsAdLoader();
    }

    public static KsAdLoader get(){ return Holder.instance; }

    /**
     * The position id is passed in here, and the ad object takes its callback from the config; a
     * zero or negative id is logged and nothing loads.
     */
    public void loadAdv(KsAdConfig config, long posID){
        if (config == null || posID <= 0){
            ToastUtil.showLog("广告参数异常，暂不加载广告---- posID："+ posID);
            return;
        }

        KsAdvInterface ksAdvInterface = KsAdFactoryProducer.get().getAdvFactory(config);
        if (ksAdvInterface != null){
            ksAdvInterface.load(posID);
        }else {
            ToastUtil.showLog("广告类型异常错误---- ksAdvInterface ："+ ksAdvInterface);
        }

    }


    /**
     * The position id comes from config.getPosId(), and the passed callback is kept only if it is
     * the subtype the ad expects: a KsRewardVideoCallback given to a full-screen ad is ignored.
     */
    public void loadAdv(KsAdConfig config, KsAdBaseCallback baseCallback){
        if (config == null){
            ToastUtil.showLog("广告参数异常，暂不加载广告---- config："+ config);
            return;
        }
        if (config.getPosId() <= 0){
            ToastUtil.showLog("广告位参数异常，暂不加载广告---- config："+ config);
            return;
        }

        KsAdvInterface ksAdvInterface = KsAdFactoryProducer.get().getAdvFactory(config);
        if (ksAdvInterface != null){
            ksAdvInterface.loadCallback(baseCallback);
        }else {
            ToastUtil.showLog("广告类型异常错误---- ksAdvInterface ："+ ksAdvInterface);
        }

    }
}
