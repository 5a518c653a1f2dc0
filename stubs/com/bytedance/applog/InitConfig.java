// Stand-in for the Rangers AppLog SDK's config (an analytics service that can't be had here):
// only the channel is read (by AppLog); the other settings have no effect here.
package com.bytedance.applog;

public class InitConfig {

    final String channel;

    public InitConfig(String appId, String channel) {
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
