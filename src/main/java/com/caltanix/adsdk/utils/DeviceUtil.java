package com.caltanix.adsdk.utils;

import android.content.Context;

import com.caltanix.utils.DeviceIdUtils;
import com.caltanix.utils.GetDeviceId;

public class DeviceUtil {
    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        // Physical pixels across the current orientation, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getIMEI(Context context) {
        // "" when the system refuses the IMEI; never null.
        return DeviceIdUtils.getImei(context);
    }

    public static String getAndroidId(Context context) {
        // Never null: DeviceIdUtils turns a missing id into "".
        return DeviceIdUtils.getAndroidId(context);
    }

    /**
     * The wlan MAC; from Android 6 (M) on it can only be read from the network interface.
     */
    public static String getMacMoreThanM(Context context) {
        return GetDeviceId.getLocalMac(context);
    }
}
