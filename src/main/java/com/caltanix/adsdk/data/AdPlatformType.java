package com.caltanix.adsdk.data;

/**
 * The platform a video ad played on: GDT, WM (TouTiao) or BORING (no ad SDK).
 */
public enum AdPlatformType {
    /**
     * BoringAd answers BORING, always with result 0.
     */
    GDT, WM, BORING
}
