/*
 * Implements IAdInterface with no ad work: init, initAppId and getReport do nothing, and each show
 * calls its callback at once, on the calling thread, with that callback's "no ad" value.
 */
package com.caltanix.adsdk.inft.impl;

import android.app.Activity;

import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IAdInterface;
import com.caltanix.adsdk.inft.IBannerShow;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.utils.ValueUtil;

/**
 * The default: no ad SDK behind it. Every show answers at once that no ad was shown.
 */
public class BoringAd implements IAdInterface {
    @Override
    public void init(Activity context) {
    }

    @Override
    public void initAppId(String appId) {
    }

    @Override
    public void showBannerView(String posId, IBannerShow callback) {
        // A null callback is skipped, so a show with no listener has no effect.
        if (ValueUtil.isNotNull(callback)) {
            // Null is IBannerShow's "no banner" value, so the caller has nothing to attach.
            callback.showed(null);
        }
    }

    @Override
    public void showInteractionVideoView(String posId, IVideoShow callback) {
        if (ValueUtil.isNotNull(callback)) {
            // 0 is IVideoShow's "not shown".
            callback.result(0);
        }
    }

    @Override
    public void showRewardVideoView(String posId, IVideoReward callback) {
        if (ValueUtil.isNotNull(callback)) {
            // Reported as BORING with 0, the "not ready" result.
            callback.result(AdPlatformType.BORING, 0);
        }
    }

    @Override
    public IReport getReport(int adType) {
        // Nothing is shown, so there are no shows or clicks to count.
        return null;
    }
}
