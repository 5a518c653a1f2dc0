/*
 * Reads the MAC address straight from the wlan0 network interface and formats it as lower-case hex
 * pairs.
 */
package com.caltanix.utils;

import android.content.Context;

import java.net.NetworkInterface;

public class GetDeviceId {
    /**
     * The wlan0 hardware address, such as "02:00:00:44:55:66"; "" when there is none.
     */
    public static String getLocalMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing interface and an interface with no hardware address both end as "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff gives a value in 0..255, and %02x pads it, so 5 prints as 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
