package com.caltanix.ad;

import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.mgr.AdMgr;
import com.caltanix.base.Unity;

import org.json.JSONObject;

/**
 * Reward videos as Unity asks for them; the result goes back to Unity with the caller's extraJson.
 */
public class AdInfterace {
    /**
     * The short form Unity calls; customData and isHeightEcpm go on as empty strings.
     */
    public static void showRewardVideoAd(String extraJson, String placementId) {
        showRewardVideoAd(extraJson, placementId, "", "");
    }

    public static void showRewardVideoAd(final String extraJson, String placementId, String customData,
                                         String isHeightEcpm) {
        // The ad SDKs show their views, so the video starts on the UI thread.
        Unity.ins.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().showRewardVideoAd(new IVideoReward() {
                    @Override
                    public void result(AdPlatformType platform, int result) {
                        // Any failure while building or sending the answer is only printed, so
                        // Unity then gets no RewardVideoCallback for this show.
                        try {
                            JSONObject json = new JSONObject();
                            json.put("action", "RewardVideoCallback");
                            // The IVideoReward result goes to Unity unchanged; the platform is not
                            // sent.
                            json.put("status", result);
                            // extraJson goes back unchanged as a string value, so Unity can match
                            // the answer to its request.
                            json.put("extraJson", extraJson);
                            Unity.ins.call(json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
