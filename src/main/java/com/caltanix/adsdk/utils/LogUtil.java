/*
 * All SDK messages share the AdSdk tag, so one logcat filter shows them.
 */
package com.caltanix.adsdk.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class LogUtil {
    public static void d(String msg) {
        Log.d("AdSdk", msg);
    }
}
