/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * a request to the WeChat app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
