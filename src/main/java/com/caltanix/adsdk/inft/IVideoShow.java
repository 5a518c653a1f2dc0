package com.caltanix.adsdk.inft;

/**
 * BoringAd answers 0 at once, since it has no ad to show.
 */
public interface IVideoShow {
    /**
     * @param result 1 shown, 0 not shown
     */
    void result(int result);
}
