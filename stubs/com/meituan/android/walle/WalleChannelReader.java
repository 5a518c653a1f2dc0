// Stand-in for Walle's channel reader (a packaging tool's reader that can't be had here): reads
// META-INF/walle_channel from the installed package file; null when absent or unreadable.
package com.meituan.android.walle;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WalleChannelReader {

    /**
     * Reads a zip entry; Walle itself reads the APK signing block.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String channel = readPackageEntry(context, "META-INF/walle_channel");
        return channel == null ? null : new ChannelInfo(channel);
    }

    /** The trimmed text of an entry of the package file, or null. Shared by the channel readers. */
    public static String readPackageEntry(Context context, String name) {
        try (ZipFile zip = new ZipFile(context.getPackageCodePath())) {
            ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[512];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }
}
