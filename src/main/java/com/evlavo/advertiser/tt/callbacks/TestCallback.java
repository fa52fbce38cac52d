/*
 * An empty interface that declares no methods and extends nothing.
 */
package com.evlavo.advertiser.tt.callbacks;

public interface TestCallback {
}
