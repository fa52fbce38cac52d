/*
 * Stand-in for the Weex classes of the uni-app host (com.taobao.weex), which cannot be had here:
 * what a native module of a mini program is built on.
 */
package com.taobao.weex;

import android.content.Context;

/** The mini program instance a module serves. */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
