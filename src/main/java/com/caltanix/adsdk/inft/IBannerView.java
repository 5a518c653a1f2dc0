package com.caltanix.adsdk.inft;

import android.widget.FrameLayout;

/**
 * Example: a height rate of 0.15 on a 1080 px wide screen gives a banner 162 px high.
 */
public interface IBannerView {
    String getSdkName();

    FrameLayout loadBannerAd(String appId, String posId);

    void setReport(IReport report);

    void destroy();

    /**
     * Banner height as a fraction of its width.
     */
    float getHeightRate();
}
