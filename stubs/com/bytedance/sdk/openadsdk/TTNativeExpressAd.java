// Stand-in for the TouTiao ad SDK (can't be had here): render() hands over a plain coloured View.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * render() reports a zero width and height, unlike the real SDK, and setSlideIntervalTime is
 * ignored.
 */
public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int ms) {}

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public void render() {
        View view = new View(context);
        view.setBackgroundColor(0xFFFF8C00);
        listener.onRenderSuccess(view, 0, 0);
        listener.onAdShow(view, 0);
    }
}
