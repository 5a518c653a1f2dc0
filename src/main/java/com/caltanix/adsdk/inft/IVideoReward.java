package com.caltanix.adsdk.inft;

import com.caltanix.adsdk.data.AdPlatformType;

/**
 * AdInfterace sends result to Unity as "status"; BoringAd always answers 0.
 */
public interface IVideoReward {
    /**
     * @param result 1 rewarded, 0 not ready, -1 playback error
     */
    void result(AdPlatformType platform, int result);
}
