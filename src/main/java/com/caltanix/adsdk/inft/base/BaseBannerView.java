/*
 * Banner base type: a FrameLayout that also implements IBannerView, so one object is both view and
 * ad.
 */
package com.caltanix.adsdk.inft.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.caltanix.adsdk.inft.IBannerView;

public abstract class BaseBannerView extends FrameLayout implements IBannerView {
    public BaseBannerView(Context context) {
        super(context);
    }
}
