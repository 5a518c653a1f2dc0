// Stand-in for the TouTiao ad SDK (can't be had here): an ad request; only the code id is kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v; return this; }
        public Builder setSupportDeepLink(boolean v) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setUserID(String v) { return this; }

        public AdSlot build() {
            return s;
        }
    }
}
