/*
 * Reads device identifiers the system may withhold; each getter turns null into "", and the two
 * that call restricted APIs also catch exceptions.
 */
package com.caltanix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids; each is "" where the system refuses it.
 */
public class DeviceIdUtils {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 added getImei, and older releases only have getDeviceId; without phone-state
            // permission either one throws SecurityException.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // A SecurityException or any other failure gives "".
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Below Android 10: the first hardware id there is, the IMEI, then the serial number.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getFirstDeviceId(Context context) {
        String imei = getImei(context);
        // A non-empty IMEI wins even when a serial exists; an empty one falls through to the
        // serial.
        if (!imei.isEmpty()) {
            return imei;
        }
        try {
            // From API 26, Build.getSerial replaces the deprecated Build.SERIAL; it throws without
            // permission, which is caught below.
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            // Build.UNKNOWN, the value the system reports when the serial is hidden, counts as no
            // id.
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }
}
