/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    final boolean capsule;
    final boolean enableBackground;

    private DCSDKInitConfig(Builder builder) {
        capsule = builder.capsule;
        enableBackground = builder.enableBackground;
    }

    public static class Builder {
        private boolean capsule = true;
        private boolean enableBackground;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
