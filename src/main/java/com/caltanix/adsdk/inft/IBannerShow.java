package com.caltanix.adsdk.inft;

import com.caltanix.adsdk.inft.base.BaseBannerView;

/**
 * BoringAd always passes null; GdtAd passes the banner it started loading.
 */
public interface IBannerShow {
    /**
     * @param bv the banner to attach, or null when there is none
     */
    void showed(BaseBannerView bv);
}
