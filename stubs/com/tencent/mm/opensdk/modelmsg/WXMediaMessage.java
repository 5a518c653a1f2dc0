/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * the message a share sends.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
