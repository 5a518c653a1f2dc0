package com.caltanix.adsdk;

/**
 * Names and ids of the ad SDKs. The code ids are placeholders until the game gets its own.
 */
public class AdConstants {
    /**
     * While this is false, TToast.showDebug shows nothing.
     */
    public static final boolean APP_DEBUG = false;

    // The names AdMgr.init takes.
    public static final String SDK_NAME_BORING = "boring";
    public static final String SDK_NAME_TOUTIAO = "toutiao";
    public static final String SDK_NAME_GDT = "gdt";

    /**
     * TouTiao ids; AdPlatformType.WM stands for this platform.
     */
    public static final String SDK_TOUTIAO_APP_ID = "5000000";
    public static final String SDK_TOUTIAO_BANNER_CODE_ID = "900000001";
    public static final String SDK_TOUTIAO_INTERACTION_VIDEO_CODE_ID = "900000002";
    public static final String SDK_TOUTIAO_REWARD_VIDEO_CODE_ID = "900000003";

    /**
     * GdtAd uses the GDT code ids below when a show is asked for with an empty posId.
     */
    public static final String SDK_GDT_APP_ID = "1100000000";
    public static final String SDK_GDT_BANNER_CODE_ID = "4000000000000001";
    public static final String SDK_GDT_INTERACTION_VIDEO_CODE_ID = "4000000000000002";
    public static final String SDK_GDT_REWARD_VIDEO_CODE_ID = "4000000000000003";

    /**
     * The player's id, set by the game; sent with reward video requests.
     */
    public static String UserId = "";
}
