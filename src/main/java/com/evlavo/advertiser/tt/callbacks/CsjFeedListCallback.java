/*
 * Feed list listener that receives the loaded ads as a list of wrapped native ads.
 */
package com.evlavo.advertiser.tt.callbacks;

import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;

import java.util.List;

public interface CsjFeedListCallback extends CsjAdBaseCallback {
    void onFeedAdLoad(List<TTNativeAdProxy> adList);
}
