// Stand-in for the Hume channel reader (a packaging tool's reader that can't be had here): reads
// META-INF/hume_channel from the installed package file; "" when absent or unreadable.
package com.bytedance.hume.readapk;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class HumeSDK {

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.readPackageEntry(context, "META-INF/hume_channel");
        return channel == null ? "" : channel;
    }
}
