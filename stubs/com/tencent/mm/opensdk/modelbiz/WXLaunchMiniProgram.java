/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which talks to the WeChat app: no
 * WeChat app is installed here, so it reports none and sends nothing.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    /** Opens a WeChat mini program: its original id, page path and release type. */
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
