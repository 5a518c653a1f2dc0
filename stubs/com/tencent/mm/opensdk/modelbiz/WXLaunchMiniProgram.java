/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * opening a WeChat mini program.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXLaunchMiniProgram {
    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        public String userName;
        public String path;
    }

    public static class Resp extends BaseResp {
    }
}
