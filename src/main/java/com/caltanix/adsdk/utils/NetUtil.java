/*
 * Fetches a URL's body as UTF-8 text with blocking I/O, so on Android it must run off the main
 * thread.
 */
package com.caltanix.adsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    /**
     * An HTTP GET; returns the body, throws when the request fails or the status is not 2xx.
     */
    public static String sendGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 10 s per read; either expiry throws a SocketTimeoutException out of
        // sendGet.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, and 302 / 100 = 3
            // throws.
            if (code / 100 != 2) {
                throw new IOException("GET " + url + " answered " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs both on return and on throw, releasing the connection either way.
            conn.disconnect();
        }
    }
}
