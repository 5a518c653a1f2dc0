// Stand-in for the GDT ad SDK (can't be had here): loadAD adds a plain coloured child.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Ignores appId, and setRefresh does nothing, while the real view refreshes ads at the given
 * interval.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId,
            UnifiedBannerADListener l) {
        super(activity);
        this.posId = posId;
        listener = l;
    }

    public void setRefresh(int seconds) {}

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(40004, "empty posId"));
            return;
        }
        View view = new View(getContext());
        view.setBackgroundColor(0xFF1E88E5);
        addView(view);
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
        removeAllViews();
    }
}
