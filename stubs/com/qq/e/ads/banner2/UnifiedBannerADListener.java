// Stand-in for the GDT ad SDK (can't be had here): banner callbacks.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();
    void onADExposure();
    void onADClosed();
    void onNoAD(AdError e);
    void onADClicked();
    void onADLeftApplication();
    void onADOpenOverlay();
    void onADCloseOverlay();
}
