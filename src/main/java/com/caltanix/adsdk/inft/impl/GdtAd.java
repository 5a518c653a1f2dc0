/*
 * Drives the GDT SDK through its view classes. Each show builds a new view on the activity kept by
 * init and loads it with the stored app id and a placement id. When posId is null or empty, the
 * placement id falls back to the matching GDT code id in AdConstants.
 */
package com.caltanix.adsdk.inft.impl;

import android.app.Activity;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.inft.IAdInterface;
import com.caltanix.adsdk.inft.IBannerShow;
import com.caltanix.adsdk.inft.IReport;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.utils.ValueUtil;
import com.caltanix.adsdk.view.GdtBannerView;
import com.caltanix.adsdk.view.GdtRewardVideoView;
import com.caltanix.adsdk.view.GdtVideoView;

public class GdtAd implements IAdInterface {
    /**
     * Null until init runs; all three shows pass it to a view constructor.
     */
    private Activity mContext = null;

    private String appId;

    @Override
    public void init(Activity context) {
        this.mContext = context;
    }

    @Override
    public void initAppId(String appId) {
        // Only the first non-empty app id is kept.
        if (ValueUtil.isNotEmpty(this.appId)) {
            return;
        }
        // An empty or null id is stored too, and a later call can still replace it: initAppId("")
        // then initAppId("11") keeps "11", and a third call with "22" returns early.
        this.appId = appId;
    }

    @Override
    public void showBannerView(String posId, IBannerShow callback) {
        GdtBannerView v = new GdtBannerView(mContext);
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_GDT_BANNER_CODE_ID : posId;
        v.loadBannerAd(appId, nPosId);

        if (ValueUtil.isNotNull(callback)) {
            // Unlike BoringAd, the callback gets a real view; with no callback the loaded view is
            // dropped.
            callback.showed(v);
        }
    }

    @Override
    public void showInteractionVideoView(String posId, IVideoShow callback) {
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_GDT_INTERACTION_VIDEO_CODE_ID : posId;
        // GdtAd never calls the callback itself; the view it is handed to does.
        new GdtVideoView(mContext, callback).loadVideoAd(appId, nPosId);
    }

    @Override
    public void showRewardVideoView(String posId, IVideoReward callback) {
        String nPosId = ValueUtil.isEmpty(posId) ? AdConstants.SDK_GDT_REWARD_VIDEO_CODE_ID : posId;
        new GdtRewardVideoView(mContext, callback).loadVideoAd(appId, nPosId);
    }

    @Override
    public IReport getReport(int adType) {
        // GDT gives no report for any adType.
        return null;
    }
}
