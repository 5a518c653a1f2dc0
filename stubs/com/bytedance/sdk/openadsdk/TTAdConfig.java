// Stand-in for the TouTiao ad SDK (can't be had here): init settings, which nothing reads.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String v) { return this; }
        public Builder useTextureView(boolean v) { return this; }
        public Builder appName(String v) { return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { return this; }
        public Builder debug(boolean v) { return this; }
        public Builder directDownloadNetworkType(int[] v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }

        /**
         * Builds a config holding none of the values set; the ad SDK's builder keeps them.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
