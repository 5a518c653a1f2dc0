package com.caltanix.utils;

/**
 * The OAID, which only the phone maker's OAID service gives; nothing here calls that service, so it
 * stays "" and getDeviceId falls back to the Android ID.
 */
public class MiitHelper {
    /**
     * Stays "" unless something assigns it; readers treat "" as no OAID.
     */
    public static String OAID_DEVICES_ID = "";
}
