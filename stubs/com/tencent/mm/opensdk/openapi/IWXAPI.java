/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which talks to the WeChat app: no
 * WeChat app is installed here, so it reports none and sends nothing.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
