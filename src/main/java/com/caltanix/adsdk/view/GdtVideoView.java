/*
 * Loads a GDT interstitial, shows it as a popup when it is received, and tells the IVideoShow
 * caller 0 when no ad is available and 1 when the ad is closed. Exposure and click events go to
 * the IReport set with setReport, which the exposure callback may advance to the next report for
 * this SDK.
 */
package com.caltanix.adsdk.view;

import android.app.Activity;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.inft.IVideoView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoView implements UnifiedInterstitialADListener, IVideoView {
    private final Activity mContext;

    /**
     * Starts null; without setReport, exposure and click callbacks do nothing with reports.
     */
    private IReport report;
    /**
     * Built on the first load with this view as its listener, so each show answers its own
     * callback.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * May be null; every result call checks it first.
     */
    private IVideoShow mVideoCallback;

    public GdtVideoView(Activity context, IVideoShow videoCallback) {
        this.mContext = context;
        this.mVideoCallback = videoCallback;
    }

    @Override
    public String getSdkName() {
        return AdConstants.SDK_NAME_GDT;
    }

    @Override
    public void loadVideoAd(String appId, String posId) {
        if (ValueUtil.isNull(interstitialAD)) {
            interstitialAD = new UnifiedInterstitialAD(mContext, appId, posId, this);
        }
        // loadAD is called on each load, so one object can fetch several ads in turn, each shown
        // through onADReceive.
        interstitialAD.loadAD();
    }

    @Override
    public void setReport(IReport report) {
        this.report = report;
    }

    @Override
    public void onADReceive() {
        TToast.showDebug(mContext, "onADReceive");
        // Shown right away when received; the callback gets 1 once, on close.
        interstitialAD.showAsPopupWindow();
    }

    @Override
    public AdPlatformType getAdPlatform() {
        return AdPlatformType.GDT;
    }

    @Override
    public void onNoAD(AdError e) {
        TToast.showDebug(mContext, String.format("Banner onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));

        if (ValueUtil.isNotNull(mVideoCallback)) {
            mVideoCallback.result(0);
        }
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        TToast.showDebug(mContext, "onADExpose");
        if (ValueUtil.isNotNull(report)) {
            // After a true adShow, the field is replaced by getNextReport's result; if that result
            // is null, later clicks are no longer reported.
            if (report.adShow() && ValueUtil.isNotNull(this.report = report.getNextReport(this.getSdkName()))) {
                report.adShow();
            }
        }
    }

    @Override
    public void onADClicked() {
        TToast.showDebug(mContext, "onADClick");
        // 点击广告后执行操作
        if (ValueUtil.isNotNull(report)) {
            report.adClick();
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        if (ValueUtil.isNotNull(mVideoCallback)) {
            mVideoCallback.result(1);
        }
    }
}
