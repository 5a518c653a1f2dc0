/*
 * Starts the TouTiao ad SDK once per process through a static flag, so only the first appId passed
 * to init is used and later calls are ignored.
 */
package com.caltanix.adsdk.mgr;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.utils.DeviceUtil;

public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId) {
        if (!sInit) {
            doInit(context, appId);
        }
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            // sInit is set only after TTAdSdk.init returns, so an exception there leaves the SDK
            // eligible for another attempt.
            TTAdSdk.init(context, buildConfig(context, appId));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false) //是否使用TextureView播放视频
                .appName(DeviceUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)
                .debug(AdConstants.APP_DEBUG) //调试模式
                .directDownloadNetworkType(new int[]{4, 3}) //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .build();
    }
}
