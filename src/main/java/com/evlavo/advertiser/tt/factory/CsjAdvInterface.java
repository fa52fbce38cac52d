/*
 * Ad loader contract: supply a callback to begin loading, and release resources afterwards.
 */
package com.evlavo.advertiser.tt.factory;

import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;

public interface CsjAdvInterface {

    void loadCallback(CsjAdBaseCallback callback);

    void onRelease();
}
