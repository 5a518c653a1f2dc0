/*
 * Video ad views load by app id and placement id and count shows and clicks through an IReport.
 */
package com.caltanix.adsdk.inft;

import com.caltanix.adsdk.data.AdPlatformType;

public interface IVideoView {
    AdPlatformType getAdPlatform();

    String getSdkName();

    void loadVideoAd(String appId, String posId);

    void setReport(IReport report);
}
