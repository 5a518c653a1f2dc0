/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * how paying an order ended.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
