/*
 * Adapter that routes ad requests to the TouTiao view classes, filling in a default code ID from
 * AdConstants whenever the caller passes an empty position ID. init must run before initAppId,
 * because initAppId hands the stored activity to TTAdManagerHolder. Both must run before any show
 * call, since every view is built with that activity and the stored appId.
 */
package com.caltanix.adsdk.inft.impl;

import android.app.Activity;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.inft.IAdInterface;
import com.caltanix.adsdk.inft.IBannerShow;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.mgr.TTAdManagerHolder;
import com.caltanix.adsdk.utils.ValueUtil;
import com.caltanix.adsdk.view.TouTiaoBannerView;
import com.caltanix.adsdk.view.TouTiaoRewardVideoView;
import com.caltanix.adsdk.view.TouTiaoVideoView;

public class TouTiaoAd implements IAdInterface {
    private Activity mContext = null;

    private String appId;

    @Override
    public void init(Activity context) {
        this.mContext = context;
    }

    @Override
    public void initAppId(String appId) {
        // Only the first appId that ValueUtil reports as non-empty is kept; later calls return
        // here without touching the SDK again.
        if (ValueUtil.isNotEmpty(this.appId)) {
            return;
        }
        this.appId = appId;
        TTAdManagerHolder.init(mContext, appId);
    }

    @Override
    public void showBannerView(String posId, IBannerShow callback) {
        TouTiaoBannerView v = new TouTiaoBannerView(mContext);
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_TOUTIAO_BANNER_CODE_ID : posId;
        v.loadBannerAd(appId, nPosId);

        // The callback receives the view as soon as loading starts, before any ad has arrived.
        if (ValueUtil.isNotNull(callback)) {
            callback.showed(v);
        }
    }

    @Override
    public void showInteractionVideoView(String posId, IVideoShow callback) {
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_TOUTIAO_INTERACTION_VIDEO_CODE_ID : posId;
        new TouTiaoVideoView(mContext, callback).loadVideoAd(appId, nPosId);
    }

    @Override
    public void showRewardVideoView(String posId, IVideoReward callback) {
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_TOUTIAO_REWARD_VIDEO_CODE_ID : posId;
        new TouTiaoRewardVideoView(mContext, callback).loadVideoAd(appId, nPosId);
    }

    @Override
    public IReport getReport(int adType) {
        return null;
    }
}
