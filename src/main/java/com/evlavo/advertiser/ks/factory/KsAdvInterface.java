/*
 * Two entry points for starting an ad load, implemented by ad factories.
 */
package com.evlavo.advertiser.ks.factory;

import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;

public interface KsAdvInterface {
    void load(long posId);

    void loadCallback(KsAdBaseCallback callback);


}
