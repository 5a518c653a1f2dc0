/*
 * Loads one GDT reward video, shows it as soon as it is cached, and reports the outcome to an
 * IVideoReward as a code: 1 when the reward is granted, 0 when the cached ad has expired, and -1
 * on error. Exposure and click events go to the IReport from setReport. loadVideoAd must run
 * before the cache callback, which reads the ad that loadVideoAd created.
 */
package com.caltanix.adsdk.view;

import android.app.Activity;
import android.os.SystemClock;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoView;
import com.caltanix.adsdk.utils.TToast;
import com.caltanix.adsdk.utils.ValueUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoView implements RewardVideoADListener, IVideoView {
    private final Activity mContext;
    private IVideoReward videoReward;
    private RewardVideoAD rewardVideoAD;
    private IReport report;


    public GdtRewardVideoView(Activity context, IVideoReward videoReward) {
        this.mContext = context;
        this.videoReward = videoReward;
    }

    @Override
    public AdPlatformType getAdPlatform() {
        return AdPlatformType.GDT;
    }

    @Override
    public String getSdkName() {
        return AdConstants.SDK_NAME_GDT;
    }

    @Override
    public void loadVideoAd(String appId, String posId) {
        // 创建RewardVideoAD 对象，加载激励视频广告
        rewardVideoAD = new RewardVideoAD(mContext, appId, posId, this);
        // The user ID from AdConstants is attached as extra data on the request.
        rewardVideoAD.setExt(AdConstants.UserId);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onVideoCached() {
        TToast.showDebug(mContext, "onVideoCached");
        if (!rewardVideoAD.hasShown()) {
            long delta = 1000; // 给广告过期时间加个 buffer，防止广告刚好过期的边界问题
            // The ad must have more than 1000 ms left: with an expiry of 50,000 and the clock at
            // 49,500, 49,500 is not below 49,000, so the expired branch runs and the caller gets
            // 0.
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta) {
                this.rewardVideoAD.showAD();
            } else {
                TToast.show(mContext, "当前视频还没有准备好，请稍后再试");
                TToast.showDebug(mContext, "激励视频广告已过期，请再次请求广告后进行广告展示！");

                if (ValueUtil.isNotNull(videoReward)) {
                    videoReward.result(AdPlatformType.GDT, 0);
                }
            }
        }
    }

    @Override
    public void onADShow() {
        TToast.showDebug(mContext, "onADShow");
    }

    @Override
    public void onADExpose() {
        TToast.showDebug(mContext, "onADExpose");
        if (ValueUtil.isNotNull(report)) {
            // After a true adShow, the field advances to the next report for this SDK, which is
            // also told of the show; a null next report leaves the field null.
            if (report.adShow() && ValueUtil.isNotNull(this.report = report.getNextReport(this.getSdkName()))) {
                report.adShow();
            }
        }
    }

    @Override
    public void onReward() {
        TToast.showDebug(mContext, "onReward");
        if (ValueUtil.isNotNull(videoReward)) {
            videoReward.result(AdPlatformType.GDT, 1);
        }
    }

    @Override
    public void onADClick() {
        TToast.showDebug(mContext, "onADClick");
        // 点击广告后执行操作
        if (ValueUtil.isNotNull(report)) {
            report.adClick();
        }
    }

    @Override
    public void onVideoComplete() {
        TToast.showDebug(mContext, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        TToast.showDebug(mContext, "onADClose");
    }

    /**
     * Showing waits for onVideoCached rather than this callback.
     */
    @Override
    public void onADLoad() {
    }


    @Override
    public void onError(AdError error) {
        // A null error still yields the generic message and the -1 result.
        if (error != null) {
            TToast.show(mContext, "视频播放异常，请稍后再试("+error.getErrorCode()+":"+error.getErrorMsg()+")");
        } else {
            TToast.show(mContext, "视频播放异常，请稍后再试)");
        }

        if (ValueUtil.isNotNull(videoReward)) {
            videoReward.result(AdPlatformType.GDT, -1);
        }
    }

    @Override
    public void setReport(IReport report) {
        this.report = report;
    }
}
