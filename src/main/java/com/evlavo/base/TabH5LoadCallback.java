/*
 * Single-method callback that receives a page URL string through onLoadFinished.
 */
package com.evlavo.base;

public interface TabH5LoadCallback {
    void onLoadFinished(String url);
}
