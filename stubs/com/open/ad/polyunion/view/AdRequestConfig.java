/* Stand-in for the polyunion ad SDK, which can't be had here: the settings of one ad request. Only the
 * ad type, slot id, splash size and container are used; the other settings have no effect on the stand-in. */
package com.open.ad.polyunion.view;

import android.view.ViewGroup;

public class AdRequestConfig {
    int adType;
    String slotId;
    int widthDp;
    int heightDp;
    ViewGroup splashContainer;

    public static class Builder {
        private final AdRequestConfig config = new AdRequestConfig();

        public Builder AdType(int adType) {
            config.adType = adType;
            return this;
        }

        public Builder slotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder isWholeScreenClickable(boolean wholeScreenClickable) {
            return this;
        }

        public Builder requestTimeOutMillis(int millis) {
            return this;
        }

        public Builder gdtSplashTimeoutMillis(int millis) {
            return this;
        }

        public Builder toutiaoSplashTimeoutMillis(int millis) {
            return this;
        }

        public Builder widthDp(int widthDp) {
            config.widthDp = widthDp;
            return this;
        }

        public Builder heightDp(int heightDp) {
            config.heightDp = heightDp;
            return this;
        }

        public Builder splashContainer(ViewGroup splashContainer) {
            config.splashContainer = splashContainer;
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            return this;
        }

        public AdRequestConfig build() {
            return config;
        }
    }
}
