/*
 * Builder setters copy their values into one slot, except setSupportDeepLink, which drops its flag
 * here, unlike the real SDK builder.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (an ad service, not rebuilt here). */
public class AdSlot {
    String codeId;
    float expressWidth;
    float expressHeight;
    int imageWidth;
    int imageHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /** The stand-in answers every request with one ad. */
        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
