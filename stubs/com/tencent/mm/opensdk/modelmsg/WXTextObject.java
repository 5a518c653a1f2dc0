/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here):
 * a text message's content.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
