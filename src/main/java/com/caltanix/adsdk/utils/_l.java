package com.caltanix.adsdk.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class _l {
    public static void l(String msg) {
        Log.d("AdSdk", msg);
    }
}
