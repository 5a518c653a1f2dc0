/*
 * Loads a vertical full-screen video ad and plays it as soon as its video is cached, reporting the
 * outcome to an IVideoShow. loadVideoAd starts the request. onFullScreenVideoAdLoad stores the ad
 * and attaches its interaction listener, and onFullScreenVideoCached then shows the stored ad and
 * clears the reference. The callback receives 0 when loading fails or when the cache callback
 * finds no stored ad, and 1 when the ad is closed. Show and bar-click events go to the IReport
 * from setReport.
 */
package com.caltanix.adsdk.view;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.inft.IVideoView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;

public class TouTiaoInteractionView implements IVideoView {

    /**
     * Created in the constructor from the activity and reused by each loadVideoAd call.
     */
    private TTAdNative mTTAdNative;
    private final Activity mContext;

    /**
     * Holds the ad between the load callback and the cache callback, and is null before loading
     * and after showing.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * May be null, so every result call is guarded.
     */
    private IVideoShow mVideoCallback;

    /**
     * Null until setReport, and checked before each show or click event is forwarded.
     */
    private IReport report;

    public TouTiaoInteractionView(Activity context, IVideoShow videoCallback) {
        this.mContext = context;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        mVideoCallback = videoCallback;
    }

    @Override
    public AdPlatformType getAdPlatform() {
        // The platform is reported as WM while getSdkName returns the toutiao name.
        return AdPlatformType.WM;
    }

    @Override
    public String getSdkName() {
        return AdConstants.SDK_NAME_TOUTIAO;
    }


    @Override
    public void loadVideoAd(String appId, String posId) {
        //step4:创建全屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.showDebug(mContext, message);
                if (ValueUtil.isNotNull(mVideoCallback)) {
                    // A load error gives result 0, and the message appears only as a debug toast.
                    mVideoCallback.result(0);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                TToast.showDebug(mContext, "FullVideoAd loaded");
                // Storing the ad here is what lets onFullScreenVideoCached show it, because the
                // cache callback reads only this field.
                mttFullVideoAd = ad;
                // The listener is attached before the ad is shown, so show, click and close events
                // are not missed.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.showDebug(mContext, "FullVideoAd show");
                        if (ValueUtil.isNotNull(report)) {
                            report.adShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.showDebug(mContext, "FullVideoAd bar click");
                        if (ValueUtil.isNotNull(report)) {
                            report.adClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        TToast.showDebug(mContext, "FullVideoAd close");
                        if (ValueUtil.isNotNull(mVideoCallback)) {
                            // A close gives result 1 whether the video finished or was skipped,
                            // since the complete and skip callbacks send nothing.
                            mVideoCallback.result(1);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.showDebug(mContext, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.showDebug(mContext, "FullVideoAd skipped");
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached() {
                TToast.showDebug(mContext, "FullVideoAd video cached");

                // The ad plays only if the load callback has already stored it; otherwise the
                // caller is told 0.
                if (mttFullVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttFullVideoAd.showFullScreenVideoAd(mContext);
                    // Clearing the field means a second cache callback cannot show the same ad
                    // again and instead reports 0.
                    mttFullVideoAd = null;
                } else {
                    TToast.showDebug(mContext, "请先加载广告");
                    if (ValueUtil.isNotNull(mVideoCallback)) {
                        mVideoCallback.result(0);
                    }
                }
            }
        });
    }

    @Override
    public void setReport(IReport report) {
        this.report = report;
    }
}
