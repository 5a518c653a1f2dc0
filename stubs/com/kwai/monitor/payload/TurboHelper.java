// Stand-in for the Kuaishou Turbo channel reader (a packaging tool's reader that can't be had
// here): reads META-INF/kwai_channel from the installed package file; "" when absent or unreadable.
package com.kwai.monitor.payload;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class TurboHelper {

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.readPackageEntry(context, "META-INF/kwai_channel");
        return channel == null ? "" : channel;
    }
}
