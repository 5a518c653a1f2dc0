/*
 * Callers run init and initAppId first, then the show methods, which answer through callbacks;
 * GdtAd's shows rely on the activity and app id those two store.
 */
package com.caltanix.adsdk.inft;

import android.app.Activity;

/**
 * One ad SDK as AdMgr drives it.
 */
public interface IAdInterface {
    void init(Activity context);

    void initAppId(String appId);

    void showBannerView(String posId, IBannerShow callback);

    void showInteractionVideoView(String posId, IVideoShow callback);

    void showRewardVideoView(String posId, IVideoReward callback);

    IReport getReport(int adType);
}
