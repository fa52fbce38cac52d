/*
 * Stand-in for the Weex classes of the uni-app host (com.taobao.weex), which cannot be had here:
 * what a native module of a mini program is built on.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** A native module: its @JSMethod methods are what the mini program can call. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
