package com.caltanix.adsdk.mgr;

/**
 * The default SDK's side of AdMgr.shutdown: BoringAd starts nothing, so nothing is stopped.
 */
public class BoringApi {
    /**
     * Empty: calling it any number of times has no effect.
     */
    public static void shutdown() {
    }
}
