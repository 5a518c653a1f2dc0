// Stand-in for the GDT ad SDK (can't be had here): interstitial callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();
    void onNoAD(AdError e);
    void onADOpened();
    void onADExposure();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
}
