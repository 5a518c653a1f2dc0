/*
 * Requests one express banner through the TTAdSdk ad manager and shows it inside this FrameLayout.
 * loadBannerAd builds an AdSlot and starts an asynchronous request. It returns the container at
 * once, before any ad view is in it. The first ad in the result gets an interaction listener and
 * is then rendered, and only a successful render puts its view into the container. Show and click
 * events go to the IReport given through setReport, and onAdShow may swap that report for the next
 * one in its chain.
 */
package com.caltanix.adsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.base.BaseBannerView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;

import java.util.List;

public class TouTiaoBannerView extends BaseBannerView {

    /**
     * Created in the constructor for this context and used by every loadBannerAd call.
     */
    private TTAdNative mTTAdNative;
    private final Context mContext;
    /**
     * Set true by onAdShow whenever a report was present, whether or not the report chain moved
     * on.
     */
    private boolean isShowed = false;
    /**
     * Null until setReport is called, and each callback checks it before use; onAdShow can replace
     * it with the report returned by getNextReport.
     */
    private IReport report;

    public TouTiaoBannerView(Context context) {
        super(context);

        this.mContext = context;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    @Override
    public String getSdkName() {
        return AdConstants.SDK_NAME_TOUTIAO;
    }

    @Override
    public FrameLayout loadBannerAd(String appId, String posId) {
        // Width in dp for the express view, paired with a height of 0 in the AdSlot below.
        int width = 640;
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100) //这个参数设置即可，不影响模板广告的size
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.showDebug(mContext, "load error : " + code + ", " + message);
                // Clearing the container on a load error means a banner from an earlier request is
                // removed rather than left on screen.
                removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns without touching the container or any report, so
                // the caller gets no signal.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, and any further ads in the list are ignored.
                TTNativeExpressAd mTTAd = ads.get(0);
                // 45 * 1000 = 45000 ms between carousel slides.
                mTTAd.setSlideIntervalTime(45 * 1000);
                // The listener is bound before render() so that the render success or failure
                // callbacks have a receiver.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });

        // The returned container is still empty at this point, and it is filled later by
        // onRenderSuccess on the same instance.
        return this;
    }

    @Override
    public void setReport(IReport report) {
        this.report = report;
    }

    @Override
    public void destroy() {

    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.showDebug(mContext, "广告被点击");
                if (ValueUtil.isNotNull(report)) {
                    report.adClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.showDebug(mContext, "广告展示");
                if (ValueUtil.isNotNull(report)) {
                    // When adShow returns true, the report moves to getNextReport(getSdkName())
                    // and that new report is told of the same show; if the next one is null, it
                    // stays null for later clicks.
                    if (report.adShow()) {
                        report = report.getNextReport(getSdkName());

                        if (ValueUtil.isNotNull(report)) {
                            report.adShow();
                        }
                    }
                    isShowed = true;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                TToast.showDebug(mContext, msg + " code:" + code);

                // Only failure code 102 reaches the report, and the value returned by
                // getNextReport("re") is not stored, so the field keeps its old report.
                if (code == 102) {
                    if (ValueUtil.isNotNull(report)) {
                        report.getNextReport("re");
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                removeAllViews();
                // Removing the old views first keeps at most one rendered banner in the container,
                // even when render succeeds more than once.
                addView(view);
            }
        });
    }

    /**
     * Banner 高宽比
     * @return 高度与宽度之比
     */
    @Override
    public float getHeightRate() {
        // 0.15625 equals 100 / 640, the same ratio as the 640x100 image size in the AdSlot, so a
        // 640-wide banner is 100 high.
        return 0.15625F;
    }
}
