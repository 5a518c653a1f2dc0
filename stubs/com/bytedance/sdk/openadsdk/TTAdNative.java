// Stand-in for the TouTiao ad SDK (can't be had here): loads answer at once with one ad,
// or onError before init or for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Ignores every AdSlot field except codeId, and uses the context only to build express ads. Every
 * failure reports code 40004, while the real SDK reports distinct error codes.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    // Why a load must fail, or null.
    private static String error(AdSlot slot) {
        return TTAdSdk.config == null ? "SDK not initialised"
                : TextUtils.isEmpty(slot.codeId) ? "empty code id" : null;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        String e = error(slot);
        if (e != null) {
            l.onError(40004, e);
        } else {
            l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        String e = error(slot);
        if (e != null) {
            l.onError(40004, e);
        } else {
            l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            l.onFullScreenVideoCached();
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        String e = error(slot);
        if (e != null) {
            l.onError(40004, e);
        } else {
            l.onRewardVideoAdLoad(new TTRewardVideoAd());
            l.onRewardVideoCached();
        }
    }
}
