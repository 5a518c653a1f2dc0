// Stand-in for the TouTiao ad SDK (can't be had here): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
