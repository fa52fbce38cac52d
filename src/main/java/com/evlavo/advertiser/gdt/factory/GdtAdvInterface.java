/*
 * Contract for an ad: begin loading with a callback, plus a destroy lifecycle hook.
 */
package com.evlavo.advertiser.gdt.factory;

import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;

public interface GdtAdvInterface {

    /**
     * 加载接口
     */
    void loadCallback(GDTAdBaseCallback callback);

    /**
     * 生命周期
     */
    void onDestroy();

}
