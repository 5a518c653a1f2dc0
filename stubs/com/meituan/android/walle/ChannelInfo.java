// Stand-in for Walle's channel info (a packaging tool's reader that can't be had here).
package com.meituan.android.walle;

public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
