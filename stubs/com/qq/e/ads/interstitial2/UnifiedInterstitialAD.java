// Stand-in for the GDT ad SDK (can't be had here): loads at once; the popup opens and closes
// at once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
            UnifiedInterstitialADListener l) {
        this.posId = posId;
        listener = l;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(40004, "empty posId"));
        } else {
            listener.onADReceive();
        }
    }

    public void showAsPopupWindow() {
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
