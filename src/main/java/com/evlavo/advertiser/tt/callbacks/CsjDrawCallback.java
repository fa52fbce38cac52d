/*
 * Draw video ad listener that adds a render-success event for one wrapped native ad and a load
 * event for the whole list.
 */
package com.evlavo.advertiser.tt.callbacks;

import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;

import java.util.List;

public interface CsjDrawCallback extends CsjAdBaseCallback {
    void onRenderSuccess(TTNativeAdProxy adProxy);
    void onFeedAdLoad(List<TTNativeAdProxy> adList);
}
