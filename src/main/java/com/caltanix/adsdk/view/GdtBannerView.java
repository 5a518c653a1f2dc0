/*
 * GDT banner wrapped in a BaseBannerView. loadBannerAd builds a UnifiedBannerView with this object
 * as listener, adds it as a child and starts loading, and destroy undoes both steps. The listener
 * callbacks pass exposure and click events to the IReport set through setReport.
 */
package com.caltanix.adsdk.view;

import android.app.Activity;
import android.widget.FrameLayout;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.base.BaseBannerView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerView extends BaseBannerView implements UnifiedBannerADListener {
    private UnifiedBannerView bv;
    private boolean isShowed = false;
    private final Activity mContext;
    private IReport report;

    public GdtBannerView(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public String getSdkName() {
        return AdConstants.SDK_NAME_GDT;
    }

    @Override
    public FrameLayout loadBannerAd(String appId, String posId) {
        // appId：GDT的AppId；
        // posId：GDT的广告位；
        // adListener：回调对象；
        bv = new UnifiedBannerView(mContext, appId, posId, this);
        bv.setRefresh(45);
        addView(bv);

        bv.loadAD();
        return bv;
    }

    @Override
    public void setReport(IReport report) {
        this.report = report;
    }

    @Override
    public void destroy() {
        if (bv != null) {
            removeView(bv);
            bv.destroy();
        }
    }

    // 广告回调
    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
        TToast.showDebug(mContext, "广告曝光");
        if (ValueUtil.isNotNull(report)) {
            // When report.adShow returns true, the field moves on to the next report for this SDK,
            // and that one is also told of the show; a null next report clears the field, so later
            // clicks go unreported.
            if (report.adShow() && ValueUtil.isNotNull(this.report = report.getNextReport(this.getSdkName()))) {
                report.adShow();
            }
            // isShowed is set only when a report was present.
            isShowed = true;
        }
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onNoAD(AdError e) {
        TToast.showDebug(mContext, String.format("Banner onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));
    }

    @Override
    public void onADClicked() {
        TToast.showDebug(mContext, "onADClicked");
        if (ValueUtil.isNotNull(report)) {
            report.adClick();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public float getHeightRate() {
        // AdMgr multiplies the screen width by this, so the banner is 0.15625 times as tall as it
        // is wide: 100 pixels for a 640-pixel width.
        return 0.15625F;
    }

}
