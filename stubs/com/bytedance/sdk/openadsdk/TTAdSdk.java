// Stand-in for the TouTiao ad SDK (can't be had here): init keeps the config.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig c) {
        config = c;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
