/*
 * Plays a vertical full-screen video ad as soon as it is cached and tells an IVideoShow how the
 * attempt ended. loadVideoAd issues the request. The load callback keeps the ad and attaches its
 * interaction listener, and the cache callback shows that kept ad and then forgets it. Result 0
 * means the load failed or the cache callback found no ad, and 1 means the ad was closed. Show and
 * bar-click events are forwarded to whichever IReport setReport last supplied.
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

public class TouTiaoVideoView implements IVideoView {

    /**
     * Created in the constructor and reused for each request from this instance.
     */
    private TTAdNative mTTAdNative;
    private final Activity mContext;

    /**
     * Non-null only between onFullScreenVideoAdLoad and the following onFullScreenVideoCached.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Optional callback that is checked for null before each result.
     */
    private IVideoShow mVideoCallback;

    /**
     * Null until setReport, so events that arrive earlier are not reported.
     */
    private IReport report;

    public TouTiaoVideoView(Activity context, IVideoShow videoCallback) {
        this.mContext = context;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        mVideoCallback = videoCallback;
    }

    @Override
    public AdPlatformType getAdPlatform() {
        // WM is the platform value returned here, independent of the SDK name.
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
                    // A failed load gives 0, with the error text shown only in a debug toast.
                    mVideoCallback.result(0);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                TToast.showDebug(mContext, "FullVideoAd loaded");
                // The cache callback depends on this field, so it has to be set here before
                // playback can start.
                mttFullVideoAd = ad;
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
                            // Closing gives 1 even after a skip, because the skip and complete
                            // callbacks only show toasts.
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

                // Showing waits for the cache callback. If no ad has been kept, the caller gets 0
                // instead.
                if (mttFullVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttFullVideoAd.showFullScreenVideoAd(mContext);
                    // Clearing the field after showing prevents the same ad from being shown
                    // twice, and a repeat cache callback reports 0 instead.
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
        // Replacing the report takes effect for later events, because each listener reads the
        // field when it fires.
        this.report = report;
    }
}
