/*
 * Singleton entry point that checks a GdtAdConfig, asks GDTAdFactoryProducer to build the matching
 * ad object and hands that object the callback. The last object built is stored so releaseAd can
 * destroy it.
 */
package com.evlavo.advertiser.gdt;

import android.text.TextUtils;

import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.factory.GdtAdvInterface;
import com.evlavo.utils.ToastUtil;

public class GDTAdLoader {


    private GDTAdLoader() {
    }

    public static GDTAdLoader get() {
        return Holder.instance;
    }

    private static class Holder {
        private static GDTAdLoader instance = new GDTAdLoader();
    }

    /**
     * This field holds one ad at a time. Each loadAdv that reaches the factory overwrites it, and
     * a null result clears it, so releaseAd acts only on the latest one.
     */
    private GdtAdvInterface advInterface;

    public void loadAdv(GdtAdConfig config, GDTAdBaseCallback callback) {
        if (config == null) {
            ToastUtil.showLog("广告参数异常，暂不加载广告---- config：" + config);
            ToastUtil.showLog("广告参数异常，暂不加载广告---- config：" + config);
            return;
        }

        // A null or empty position id stops the load before any ad object is built.
        if (TextUtils.isEmpty(config.getPosId())) {
            ToastUtil.showLog("广告位参数异常，暂不加载广告---- config：" + config);
            return;
        }

        // Returns null for types that have no implementation, including the unset 0.
        advInterface = GDTAdFactoryProducer.get().getAdvFactory(config);

        if (advInterface == null) {
            ToastUtil.showLog("广告类型异常错误,请检查是否适配该广告---- advInterface ：" + advInterface);
            return;
        }

        advInterface.loadCallback(callback);



    }


    // 释放广告资源
    public void releaseAd() {
        if (advInterface != null) {
            advInterface.onDestroy();
        }
    }

}
