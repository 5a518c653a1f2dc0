/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * the WeChat app's answer to a request.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
