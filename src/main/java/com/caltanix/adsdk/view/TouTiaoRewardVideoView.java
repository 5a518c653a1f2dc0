/*
 * Requests a vertical rewarded video for posId, tagged with AdConstants.UserId.
 * onRewardVideoAdLoad stores the loaded ad and binds its interaction listener, and
 * onRewardVideoCached then plays the stored ad and drops the reference. The listener forwards show
 * and bar-click events to the IReport set through setReport. It turns reward verification and
 * playback errors into IVideoReward results. Closing, completing or skipping the video sends no
 * result of its own.
 */
package com.caltanix.adsdk.view;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;

/**
 * Rewarded video ad that shows itself once cached and reports to IVideoReward with platform WM: 1
 * rewarded, 0 not ready or not verified, -1 playback error.
 */
public class TouTiaoRewardVideoView implements IVideoView {

    /**
     * Created once in the constructor and used for every load request.
     */
    private TTAdNative mTTAdNative;
    /**
     * The activity is kept because showRewardVideoAd needs it to start playback, and the toasts
     * use it too.
     */
    private final Activity mContext;

    /**
     * Set by the load callback and read by the cache callback, so it is non-null only between
     * those two steps.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * May be null, so each result call checks it first.
     */
    private IVideoReward videoReward;

    /**
     * Null until setReport, and checked before each forwarded event.
     */
    private IReport report;

    public TouTiaoRewardVideoView(Activity context, IVideoReward videoReward) {
        this.mContext = context;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        this.videoReward = videoReward;
    }

    @Override
    public AdPlatformType getAdPlatform() {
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
                .setUserID(AdConstants.UserId) //用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Unlike the debug toasts elsewhere, this one is always shown to the user and
                // includes the error code.
                TToast.show(mContext, "当前视频还没有准备好，请稍后再试(" + code + ")");
                if (ValueUtil.isNotNull(videoReward)) {
                    // A load error is reported as 0, not ready.
                    videoReward.result(AdPlatformType.WM, 0);
                }
            }

            @Override
            public void onRewardVideoCached() {
                TToast.showDebug(mContext, "FullVideoAd video cached");

                // Playback waits for the cached callback so the video is ready. If no ad was
                // stored before this callback, the user sees a toast and the caller gets 0.
                if (mttRewardVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(mContext);
                    // Dropping the reference after showing makes each loaded ad play at most once.
                    mttRewardVideoAd = null;
                } else {
                    TToast.show(mContext, "当前视频还没有准备好，请稍后再试");
                    if (ValueUtil.isNotNull(videoReward)) {
                        videoReward.result(AdPlatformType.WM, 0);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.showDebug(mContext, "rewardVideoAd loaded");
                // The ad must be stored here before the cached callback arrives, or that callback
                // falls into its not-ready branch.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.showDebug(mContext, "rewardVideoAd show");
                        if (ValueUtil.isNotNull(report)) {
                            report.adShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.showDebug(mContext, "rewardVideoAd bar click");
                        if (ValueUtil.isNotNull(report)) {
                            report.adClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing sends no result, so a caller hears about the outcome only from
                        // onRewardVerify or onVideoError.
                        TToast.showDebug(mContext, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.showDebug(mContext, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(mContext, "当前视频还没有准备好，请稍后再试");
                        if (ValueUtil.isNotNull(videoReward)) {
                            // -1 keeps a playback failure apart from the 0 used for load errors
                            // and an unverified reward.
                            videoReward.result(AdPlatformType.WM, -1);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        if (ValueUtil.isNotNull(videoReward)) {
                            // 1 only when the reward is verified, else 0; amount and name are not
                            // checked.
                            videoReward.result(AdPlatformType.WM, b ? 1 : 0);
                        }
                    }

                    // A skip is ignored entirely, with no toast, report or result.
                    @Override
                    public void onSkippedVideo() {

                    }
                });

            }
        });
    }

    /**
     * The report can be set before or after loadVideoAd, because the listeners read the field only
     * when events arrive.
     */
    @Override
    public void setReport(IReport report) {
        this.report = report;
    }
}
