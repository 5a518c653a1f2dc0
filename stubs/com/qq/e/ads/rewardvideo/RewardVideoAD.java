// Stand-in for the GDT ad SDK (can't be had here): loads at once and expires 30 minutes
// later; showing plays through at once, rewarded.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Ignores appId and whatever is passed to setExt.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private long loadTime;
    private boolean shown;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener l) {
        this.posId = posId;
        listener = l;
    }

    public void setExt(String ext) {}

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(40004, "empty posId"));
            return;
        }
        loadTime = SystemClock.elapsedRealtime();
        listener.onADLoad();
        listener.onVideoCached();
    }

    public long getExpireTimestamp() {
        return loadTime + 30 * 60 * 1000;
    }

    public boolean hasShown() { return shown; }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
